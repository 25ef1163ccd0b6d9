/*
 * Callable that reads the clock when call runs, not when it is created, and returns
 * Observable.just of that millisecond time.
 */
package app.core;

final class TimeCallable2 implements Callable {
    public static final TimeCallable2 INSTANCE = new TimeCallable2();

    @Override
    public final Object call() {
        return Observable.just(System.currentTimeMillis());
    }

    public TimeCallable2() {
    }
}
