package app.core;

import java.util.concurrent.Callable;

/**
 * Starts connection set-up with the current time; the mapper after it does the work.
 */
final class InitCallable implements Callable<Long> {

    public static final InitCallable INSTANCE = new InitCallable();

    @Override
    public final Long call() {
        return System.currentTimeMillis();
    }
}
