/*
 * On each call, reads the current wall-clock time in milliseconds and returns the result of
 * passing that value to aCM.ˊ.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

final class TimestampSupplierS2 implements aDj {
    public static final TimestampSupplierS2 INSTANCE = new TimestampSupplierS2();

    public TimestampSupplierS2()
    {
    }

    @Override
    public final Object call() {
        return aCM.ˊ(System.currentTimeMillis());
    }
}
