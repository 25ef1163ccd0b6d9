package app.core;

/**
 * The XMPP service's reconnect back-off: delays grow from baseDelayMs by multiplier, with jitter,
 * up to initialDelayMs each, until maxDelayMs have passed since the last reset. Built on
 * BackoffPolicy.
 */
final class BackoffStrategy {
    private final BackoffPolicy policy;

    private BackoffStrategy(BackoffPolicy policy) {
        this.policy = policy;
    }

    void reset() {
        policy.reset();
    }

    /**
     * The next delay in milliseconds, or -1 once the time allowed since the reset has passed.
     */
    long nanoTime() {
        return policy.nextDelay();
    }

    static final class Builder {
        long maxDelayMs;
        long initialDelayMs;
        long baseDelayMs;
        double multiplier;
        double jitter;

        BackoffStrategy build() {
            BackoffPolicy.Builder b = new BackoffPolicy.Builder();
            b.initialIntervalMs = baseDelayMs;
            b.maxIntervalMs = initialDelayMs;
            b.maxElapsedTimeMs = maxDelayMs;
            b.multiplier = multiplier;
            b.randomizationFactor = jitter;
            return new BackoffStrategy(b.build());
        }
    }
}
