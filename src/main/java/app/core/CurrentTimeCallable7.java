/*
 * A single stateless instance whose call returns the current time in milliseconds, passed through
 * aCM.ˊ.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

public final class CurrentTimeCallable7 implements aDj
{
    public static final CurrentTimeCallable7 INSTANCE;

    static {
        INSTANCE = new CurrentTimeCallable7();
    }

    @Override
    public final Object call() {
        return aCM.ˊ(System.currentTimeMillis());
    }
}
