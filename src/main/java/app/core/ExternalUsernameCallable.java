package app.core;

import java.util.concurrent.Callable;

/**
 * Starts the chain with the external username the user typed.
 */
public final class ExternalUsernameCallable implements Callable<String> {
    private final String username;

    public ExternalUsernameCallable(String username) {
        this.username = username;
    }

    @Override
    public final String call() {
        return username;
    }
}
