/*
 * Each call returns Observable.just of System.currentTimeMillis, so every call carries the time of
 * that call.
 */
package app.core;

final class TimeSupplier implements Callable {
    public static final TimeSupplier INSTANCE = new TimeSupplier();

    @Override
    public final Object call() {
        return Observable.just(System.currentTimeMillis());
    }

    public TimeSupplier() {}
}
