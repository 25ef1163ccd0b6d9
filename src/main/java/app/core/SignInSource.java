package app.core;

/**
 * Start value of a sign-in chain: the current time.
 */
final class SignInSource implements java.util.concurrent.Callable<Long> {
    public static final SignInSource INSTANCE = new SignInSource();

    @Override
    public final Long call() {
        return System.currentTimeMillis();
    }
}
