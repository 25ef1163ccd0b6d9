/*
 * Each call reads the clock anew, so the shared INSTANCE never returns a stale time; the value is
 * wrapped in an Observable.
 */
package app.core;

// Captures the current timestamp
final class TimestampCallableDefault implements Callable {
    public static final TimestampCallableDefault INSTANCE = new TimestampCallableDefault();

    @Override
    public final Object call() {
        return Observable.just(Long.valueOf(System.currentTimeMillis()));
    }

    public TimestampCallableDefault() {
    }
}
