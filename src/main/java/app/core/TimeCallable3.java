/*
 * A shared callable that reads the wall clock at each call() and passes that reading to aCM.ˊ.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

final class TimeCallable3 implements aDj {
    public static final TimeCallable3 INSTANCE = new TimeCallable3();

    @Override
    public final Object call() {
        return aCM.ˊ(System.currentTimeMillis());
    }
}
