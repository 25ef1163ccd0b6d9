/*
 * Each call reads the wall-clock time in milliseconds at that moment and returns what aCM.ˊ gives
 * for it; INSTANCE is shared.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

final class TimestampCallable2 implements aDj {

    public static final TimestampCallable2 INSTANCE = new TimestampCallable2();

    public TimestampCallable2() {
    }

    @Override
    public final Object call() {
        return aCM.ˊ(System.currentTimeMillis());
    }
}
