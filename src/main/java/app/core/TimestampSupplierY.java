/*
 * On each call, reads the current wall-clock time in milliseconds and returns the result of
 * passing it to aCM.ˊ.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

final class TimestampSupplierY implements aDj {
    public static final TimestampSupplierY INSTANCE = new TimestampSupplierY();

    public TimestampSupplierY()
    {
    }

    @Override
    public final Object call() {
        return aCM.ˊ(System.currentTimeMillis());
    }
}
