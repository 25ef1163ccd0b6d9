/*
 * Each call returns Observable.just of the current wall-clock time in milliseconds, read at call
 * time.
 */
package app.core;

public final class ClockCallable implements Callable {
    public static final ClockCallable INSTANCE = new ClockCallable();

    @Override
    public final Object call() {
        return Observable.just(System.currentTimeMillis());
    }
}
