/*
 * An rx next action: each emitted value reaches the callback's onResult unchanged and typed only
 * as Object, so the callback must cast it.
 */
package app.core;

import rx.functions.Action1;

/**
 * Reports the group after an admin change.
 */
final class AdminSuccess implements Action1<Object> {
    private final ConversationBaseActivity.ConversationRequestCallback callback;

    AdminSuccess(ConversationBaseActivity.ConversationRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object result) {
        callback.onResult(result);
    }
}
