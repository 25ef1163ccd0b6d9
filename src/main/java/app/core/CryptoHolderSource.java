package app.core;

/**
 * Start value of the fingerprint dialog's chain: the current time.
 */
public final class CryptoHolderSource implements java.util.concurrent.Callable<Long> {
    public static final CryptoHolderSource INSTANCE = new CryptoHolderSource();

    @Override
    public final Long call() {
        return System.currentTimeMillis();
    }
}
