/*
 * Each call returns an Observable of the current time in milliseconds, autoboxed to Long.
 */
package app.core;

// Captures the current timestamp
public final class TimestampCallableGamma implements Callable {
    public static final TimestampCallableGamma INSTANCE = new TimestampCallableGamma();

    @Override
    public final Object call() {
        return Observable.just(System.currentTimeMillis());
    }
}
