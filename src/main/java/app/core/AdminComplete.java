package app.core;

import rx.functions.Action0;

/**
 * Tells the screen the admin change is done.
 */
final class AdminComplete implements Action0 {
    private final ConversationBaseActivity.ConversationRequestCallback callback;

    AdminComplete(ConversationBaseActivity.ConversationRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call() {
        callback.onComplete();
    }
}
