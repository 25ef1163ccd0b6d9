/*
 * When applied, casts the input to Long and returns CallManager.sendCallEnd called with that
 * timestamp.
 */
package app.core;

import app.core.aDk;

final class CallPeerFunc implements aDk {
    private final CallManager manager;

    public CallPeerFunc(final CallManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final Object ˏ(final Object timestamp) {
        return this.manager.sendCallEnd((Long) timestamp);
    }
}
