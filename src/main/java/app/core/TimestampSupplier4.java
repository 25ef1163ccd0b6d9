/*
 * Returns Observable.just of System.currentTimeMillis, taken fresh per call; holds no state, so
 * the shared INSTANCE serves every caller.
 */
package app.core;

final class TimestampSupplier4 implements Callable {
    public static final TimestampSupplier4 INSTANCE = new TimestampSupplier4();

    public TimestampSupplier4() {
    }

    @Override
    public final Object call() {
        long now = System.currentTimeMillis();
        return Observable.just(now);
    }
}
