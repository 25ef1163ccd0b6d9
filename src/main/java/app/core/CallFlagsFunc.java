/*
 * Stores a call id and two flags. When applied, it passes them and the Long timestamp to
 * CallManager.handleSdpUpdate and returns whatever that method returns.
 */
package app.core;

import app.core.aDk;

final class CallFlagsFunc implements aDk {
    private final CallManager manager;
    private final String callId;
    private final boolean flagA;
    private final boolean flagB;

    public CallFlagsFunc(final CallManager manager, final String callId, final boolean flagA, final boolean flagB)
    {
        this.manager = manager;
        this.callId = callId;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final Object ˏ(final Object timestamp) {
        return this.manager.handleSdpUpdate(this.callId, this.flagA, this.flagB, (Long) timestamp);
    }
}
