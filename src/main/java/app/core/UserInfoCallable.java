package app.core;

import java.util.concurrent.Callable;

/**
 * Starts the user-info refresh with the user's jid.
 */
final class UserInfoCallable implements Callable<String> {
    private final String jid;

    UserInfoCallable(String jid) {
        this.jid = jid;
    }

    @Override
    public final String call() {
        return jid;
    }
}
