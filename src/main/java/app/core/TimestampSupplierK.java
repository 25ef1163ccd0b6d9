/*
 * On each call, reads the current wall-clock time in milliseconds and returns aCM.ˊ applied to it.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

public final class TimestampSupplierK implements aDj {
    public static final TimestampSupplierK INSTANCE = new TimestampSupplierK();

    @Override
    public final Object call() {
        return aCM.ˊ(System.currentTimeMillis());
    }
}
