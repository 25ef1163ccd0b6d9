package app.core;

import java.util.concurrent.Callable;

/**
 * Starts the sign-in with the current time; the function after it does the work.
 */
final class LoginSource implements Callable<Long> {
    public static final LoginSource INSTANCE = new LoginSource();

    @Override
    public final Long call() {
        return System.currentTimeMillis();
    }
}
