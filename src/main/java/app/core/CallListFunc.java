/*
 * Stores an int mode and a list. When applied, it passes them and the Long timestamp to
 * CallManager.onRegisterResult and returns its result.
 */
package app.core;

import java.util.List;
import app.core.aDk;

final class CallListFunc implements aDk {
    private final CallManager manager;
    private final int mode;
    private final List list;

    public CallListFunc(final CallManager manager, final int mode, final List list)
    {
        this.manager = manager;
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final Object ˏ(final Object timestamp) {
        return this.manager.onRegisterResult(this.mode, this.list, (Long) timestamp);
    }
}
