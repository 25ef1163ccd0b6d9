package app.core;

import java.util.concurrent.Callable;

/**
 * Starts the sign-out before a new sign-in with the current time.
 */
final class LoginSourceB implements Callable<Long> {
    public static final LoginSourceB INSTANCE = new LoginSourceB();

    @Override
    public final Long call() {
        return System.currentTimeMillis();
    }
}
