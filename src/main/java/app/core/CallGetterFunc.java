/*
 * When applied, casts the input to Long and returns CallManager.registerCallService called with
 * that timestamp.
 */
package app.core;

import app.core.aDk;

final class CallGetterFunc implements aDk {
    private final CallManager manager;

    public CallGetterFunc(final CallManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final Object ˏ(final Object timestamp) {
        return this.manager.registerCallService((Long) timestamp);
    }
}
