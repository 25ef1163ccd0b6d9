/*
 * Supplies Observable.just of the current time in milliseconds, read anew each time call() runs.
 */
package app.core;

final class TimestampSupplier3 implements Callable {
    public static final TimestampSupplier3 INSTANCE = new TimestampSupplier3();

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Object call() {
        long now = System.currentTimeMillis();
        return Observable.just(now);
    }

    public TimestampSupplier3() {
    }
}
