package app.core;

/**
 * Start value of the fingerprint set-up chain: the current time.
 */
public final class CipherRequestSource implements java.util.concurrent.Callable<Long> {
    public static final CipherRequestSource INSTANCE = new CipherRequestSource();

    @Override
    public final Long call() {
        return System.currentTimeMillis();
    }
}
