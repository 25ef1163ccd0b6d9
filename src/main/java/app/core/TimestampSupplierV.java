/*
 * On each call, reads the current wall-clock time in milliseconds and returns the result of
 * passing it to aCM.ˊ.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

final class TimestampSupplierV implements aDj {
    public static final TimestampSupplierV INSTANCE = new TimestampSupplierV();

    public TimestampSupplierV()
    {
    }

    @Override
    public final Object call() {
        return aCM.ˊ(System.currentTimeMillis());
    }
}
