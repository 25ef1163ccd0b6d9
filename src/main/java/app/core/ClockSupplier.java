/*
 * Each call returns Observable.just of System.currentTimeMillis, so every call carries the time of
 * that call.
 */
package app.core;

public final class ClockSupplier implements Callable {
    public static final ClockSupplier INSTANCE = new ClockSupplier();

    @Override
    public final Object call() {
        return Observable.just(System.currentTimeMillis());
    }

    public ClockSupplier() {}
}
