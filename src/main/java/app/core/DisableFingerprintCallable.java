package app.core;

/**
 * Start value of the chain that turns fingerprint sign-in off: the current time.
 */
public final class DisableFingerprintCallable implements java.util.concurrent.Callable<Long> {
    public static final DisableFingerprintCallable INSTANCE = new DisableFingerprintCallable();

    @Override
    public final Long call() {
        return System.currentTimeMillis();
    }
}
