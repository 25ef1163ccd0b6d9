/*
 * Each call() returns Observable.just of the current epoch milliseconds; the shared INSTANCE holds
 * no state.
 */
package app.core;

final class TimestampSupplier2 implements Callable {
    public static final TimestampSupplier2 INSTANCE = new TimestampSupplier2();

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Object call() {
        long now = System.currentTimeMillis();
        return Observable.just(now);
    }

    public TimestampSupplier2() {
    }
}
