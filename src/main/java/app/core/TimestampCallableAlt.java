/*
 * Callable that returns, on each call, an Observable of the clock time in milliseconds at that
 * moment.
 */
package app.core;

final class TimestampCallableAlt implements Callable {
    public static final TimestampCallableAlt INSTANCE = new TimestampCallableAlt();

    public TimestampCallableAlt() {}

    @Override
    public final Object call() {
        return Observable.just(Long.valueOf(System.currentTimeMillis()));
    }
}
