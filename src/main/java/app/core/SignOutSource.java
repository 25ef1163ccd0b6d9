package app.core;

/**
 * Start value of a sign-out: the current time.
 */
final class SignOutSource implements java.util.concurrent.Callable<Long> {
    public static final SignOutSource INSTANCE = new SignOutSource();

    @Override
    public final Long call() {
        return System.currentTimeMillis();
    }
}
