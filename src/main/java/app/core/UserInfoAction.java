package app.core;

import rx.functions.Action0;

/**
 * Nothing to do when the refresh for the jid completes.
 */
final class UserInfoAction implements Action0 {
    private final String jid;

    UserInfoAction(String jid) {
        this.jid = jid;
    }

    @Override
    public final void call() {
    }
}
