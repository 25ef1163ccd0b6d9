/*
 * Reads System.currentTimeMillis at each call rather than once, so the shared INSTANCE yields the
 * current time.
 */
package app.core;

final class TimestampCallableC2 implements StreamFactory {
    public static final TimestampCallableC2 INSTANCE = new TimestampCallableC2();

    @Override
    public final Object call() {
        return EventStream.of(System.currentTimeMillis());
    }

    public TimestampCallableC2() {
    }
}
