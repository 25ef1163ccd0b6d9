/*
 * Reads System.currentTimeMillis at each call rather than once, so the shared INSTANCE yields the
 * current time.
 */
package app.core;

public final class TimestampCallable implements StreamFactory {
    public static final TimestampCallable INSTANCE = new TimestampCallable();

    @Override
    public final Object call() {
        return EventStream.of(System.currentTimeMillis());
    }

    public TimestampCallable() {
    }
}
