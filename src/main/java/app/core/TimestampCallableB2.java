/*
 * Reads System.currentTimeMillis at each call rather than once, so the shared INSTANCE yields the
 * current time.
 */
package app.core;

final class TimestampCallableB2 implements StreamFactory {
    public static final TimestampCallableB2 INSTANCE = new TimestampCallableB2();

    @Override
    public final Object call() {
        return EventStream.of(System.currentTimeMillis());
    }

    public TimestampCallableB2() {
    }
}
