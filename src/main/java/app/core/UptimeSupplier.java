/*
 * Emits wall-clock epoch time from System.currentTimeMillis through Observable.just, read fresh
 * each call, not time since boot.
 */
package app.core;

public final class UptimeSupplier implements Callable {
    public static final UptimeSupplier INSTANCE = new UptimeSupplier();

    @Override
    public final Object call() {
        long now = System.currentTimeMillis();
        return Observable.just(now);
    }
}
