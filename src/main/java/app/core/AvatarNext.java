package app.core;

import rx.functions.Action1;

/**
 * The avatar invalidation for the jid was passed on.
 */
final class AvatarNext implements Action1<Object> {
    private final String jid;

    AvatarNext(String jid) {
        this.jid = jid;
    }

    @Override
    public final void call(Object result) {
    }
}
