package app.core;

/**
 * Exponential back-off: each delay is the last one times the multiplier, up to the maximum
 * interval, spread at random by the randomization factor; once the maximum elapsed time since
 * reset() has passed, nextDelay() answers STOP (-1).
 */
public final class BackoffPolicy {
    public static final long STOP = -1L;

    /** The policy's settings; build() makes a policy of them. */
    public static final class Builder {
        public long initialIntervalMs = 500;
        public long maxElapsedTimeMs = 900000;
        public long maxIntervalMs = 60000;
        public double multiplier = 1.5;
        public double randomizationFactor = 0.5;

        public BackoffPolicy build() {
            return new BackoffPolicy(this);
        }
    }

    private final long initialIntervalMs;
    private final long maxElapsedTimeMs;
    private final long maxIntervalMs;
    private final double multiplier;
    private final double randomizationFactor;
    private long currentIntervalMs;
    private long startNanos;

    private BackoffPolicy(Builder builder) {
        initialIntervalMs = builder.initialIntervalMs;
        maxElapsedTimeMs = builder.maxElapsedTimeMs;
        maxIntervalMs = builder.maxIntervalMs;
        multiplier = builder.multiplier;
        randomizationFactor = builder.randomizationFactor;
        reset();
    }

    /** Starts over from the initial interval. */
    public void reset() {
        currentIntervalMs = initialIntervalMs;
        startNanos = System.nanoTime();
    }

    /** The next delay in milliseconds, or STOP once the maximum elapsed time has passed. */
    public long nextDelay() {
        if ((System.nanoTime() - startNanos) / 1000000L > maxElapsedTimeMs)
            return STOP;
        double delta = randomizationFactor * currentIntervalMs;
        double min = currentIntervalMs - delta;
        double max = currentIntervalMs + delta;
        long delay = (long) (min + Math.random() * (max - min + 1));
        if (currentIntervalMs >= maxIntervalMs / multiplier)
            currentIntervalMs = maxIntervalMs;
        else
            currentIntervalMs = (long) (currentIntervalMs * multiplier);
        return delay;
    }
}
