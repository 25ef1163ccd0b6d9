package app.core;

import rx.functions.Action1;

/**
 * The vCard refresh for the jid was passed on.
 */
final class UserInfoNext implements Action1<Object> {
    private final String jid;

    UserInfoNext(String jid) {
        this.jid = jid;
    }

    @Override
    public final void call(Object result) {
    }
}
