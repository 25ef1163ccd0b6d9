/*
 * Shared Callable that wraps the current time in milliseconds in Observable.just, with the clock
 * read each time call runs rather than once.
 */
package app.core;

final class TimestampCallable3 implements Callable {
    public static final TimestampCallable3 INSTANCE = new TimestampCallable3();

    public TimestampCallable3() {
    }

    @Override
    public final Object call() {
        return Observable.just(System.currentTimeMillis());
    }
}
