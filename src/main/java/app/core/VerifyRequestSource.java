package app.core;

/**
 * Start value of the password check chain: the current time.
 */
public final class VerifyRequestSource implements java.util.concurrent.Callable<Long> {
    public static final VerifyRequestSource INSTANCE = new VerifyRequestSource();

    @Override
    public final Long call() {
        return System.currentTimeMillis();
    }
}
