package app.core;

import java.util.concurrent.Callable;

/**
 * Starts the server ping with the current time; the mapper after it does the work.
 */
final class PingCallable implements Callable<Long> {
    public static final PingCallable INSTANCE = new PingCallable();

    @Override
    public final Long call() {
        return System.currentTimeMillis();
    }
}
