package app.core;

import rx.functions.Action1;

/**
 * A failed avatar invalidation for the jid ends here.
 */
final class AvatarNextB implements Action1<Throwable> {
    private final String jid;

    AvatarNextB(String jid) {
        this.jid = jid;
    }

    @Override
    public final void call(Throwable error) {
        error.getMessage();
    }
}
