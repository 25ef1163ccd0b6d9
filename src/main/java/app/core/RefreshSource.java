package app.core;

/**
 * Start value of an SSO refresh: the current time.
 */
final class RefreshSource implements java.util.concurrent.Callable<Long> {
    public static final RefreshSource INSTANCE = new RefreshSource();

    @Override
    public final Long call() {
        return System.currentTimeMillis();
    }
}
