package app.core;

import java.util.concurrent.Callable;

/**
 * Starts the avatar invalidation with the user's jid.
 */
final class AvatarCallable implements Callable<String> {
    private final String jid;

    AvatarCallable(String jid) {
        this.jid = jid;
    }

    @Override
    public final String call() {
        return jid;
    }
}
