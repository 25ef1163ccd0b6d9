/*
 * When applied, casts the input to Long and returns CallManager.finishCall called with that
 * timestamp.
 */
package app.core;

import app.core.aDk;

final class CallIdFunc implements aDk {
    private final CallManager manager;

    public CallIdFunc(final CallManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final Object ˏ(final Object timestamp) {
        return this.manager.finishCall((Long) timestamp);
    }
}
