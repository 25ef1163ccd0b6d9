package app.core;

import rx.functions.Action0;

/**
 * Nothing to do when the avatar invalidation for the jid completes.
 */
final class AvatarError implements Action0 {
    private final String jid;

    AvatarError(String jid) {
        this.jid = jid;
    }

    @Override
    public final void call() {
    }
}
