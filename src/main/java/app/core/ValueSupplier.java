package app.core;

import java.util.concurrent.Callable;

/**
 * Starts a stream with one value, 0, for the steps after it to replace.
 */
final class ValueSupplier implements Callable<Long> {
    public static final ValueSupplier INSTANCE = new ValueSupplier();

    @Override
    public Long call() {
        return 0L;
    }
}
