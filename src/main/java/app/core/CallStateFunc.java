/*
 * When applied, casts the input to Long and returns CallManager.endCallIfActive called with that
 * timestamp.
 */
package app.core;

import app.core.aDk;

final class CallStateFunc implements aDk {
    private final CallManager manager;

    public CallStateFunc(final CallManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final Object ˏ(final Object timestamp) {
        return this.manager.endCallIfActive((Long) timestamp);
    }
}
