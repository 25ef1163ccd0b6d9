/*
 * Wraps the current epoch time in milliseconds with Observable.just on every call; stateless,
 * shared through INSTANCE.
 */
package app.core;

public final class TimeSupplier3 implements Callable {
    public static final TimeSupplier3 INSTANCE = new TimeSupplier3();

    @Override
    public final Object call() {
        long now = System.currentTimeMillis();
        return Observable.just(now);
    }
}
