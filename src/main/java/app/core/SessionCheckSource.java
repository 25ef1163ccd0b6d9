package app.core;

/**
 * Start value of a session check: the current time.
 */
final class SessionCheckSource implements java.util.concurrent.Callable<Long> {
    public static final SessionCheckSource INSTANCE = new SessionCheckSource();

    @Override
    public final Long call() {
        return System.currentTimeMillis();
    }
}
