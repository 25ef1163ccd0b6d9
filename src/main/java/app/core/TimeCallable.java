/*
 * Shared instance that, when called, returns aCM.ˊ applied to System.currentTimeMillis();
 * fetchRoster uses it as its source.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

public final class TimeCallable implements aDj {
    public static final TimeCallable INSTANCE = new TimeCallable();

    @Override
    public final Object call() {
        return aCM.ˊ(System.currentTimeMillis());
    }

    public TimeCallable() {}
}
