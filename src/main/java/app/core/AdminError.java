/*
 * An rx error action: whatever Throwable the admin-change chain emits reaches the callback's
 * onError unchanged, with no wrapping or logging.
 */
package app.core;

import rx.functions.Action1;

/**
 * Reports a failed admin change.
 */
final class AdminError implements Action1<Throwable> {
    private final ConversationBaseActivity.ConversationRequestCallback callback;

    AdminError(ConversationBaseActivity.ConversationRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Throwable error) {
        callback.onError(error);
    }
}
