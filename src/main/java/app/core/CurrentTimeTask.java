/*
 * Shared stateless task whose call passes the current wall-clock time in milliseconds, boxed as a
 * Long, to aCM.ˊ.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

final class CurrentTimeTask implements aDj {
    public static final CurrentTimeTask INSTANCE = new CurrentTimeTask();

    @Override
    public final Object call() {
        return aCM.ˊ(Long.valueOf(System.currentTimeMillis()));
    }

    public CurrentTimeTask() {
    }
}
