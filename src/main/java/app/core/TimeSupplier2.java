/*
 * On each call(), reads the wall-clock time in milliseconds and returns Observable.just of that
 * value.
 */
package app.core;

final class TimeSupplier2 implements Callable {
    public static final TimeSupplier2 INSTANCE = new TimeSupplier2();

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Object call() {
        long now = System.currentTimeMillis();
        return Observable.just(now);
    }

    public TimeSupplier2() {
    }
}
