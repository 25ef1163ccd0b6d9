/*
 * On each call, reads the current wall-clock time in milliseconds and returns the result of
 * passing it to aCM.ˊ.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

final class TimestampSupplierD implements aDj {
    public static final TimestampSupplierD INSTANCE = new TimestampSupplierD();

    public TimestampSupplierD()
    {
    }

    @Override
    public final Object call() {
        return aCM.ˊ(System.currentTimeMillis());
    }
}
