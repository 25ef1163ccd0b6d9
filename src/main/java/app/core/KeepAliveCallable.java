package app.core;

import java.util.concurrent.Callable;

/**
 * Starts the keep-alive with the current time; the mapper after it does the work.
 */
final class KeepAliveCallable implements Callable<Long> {

    public static final KeepAliveCallable INSTANCE = new KeepAliveCallable();

    @Override
    public final Long call() {
        return System.currentTimeMillis();
    }
}
