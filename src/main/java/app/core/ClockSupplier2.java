/*
 * On every call, wraps the current epoch time in milliseconds with Observable.just; stateless,
 * shared through INSTANCE.
 */
package app.core;

public final class ClockSupplier2 implements Callable {
    public static final ClockSupplier2 INSTANCE = new ClockSupplier2();

    @Override
    public final Object call() {
        long now = System.currentTimeMillis();
        return Observable.just(now);
    }
}
