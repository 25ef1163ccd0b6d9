/*
 * Casts each error to Throwable, reads its message, then reports it to
 * ClearUpgradeCallback.onError; a null error throws NullPointerException before the callback runs.
 */
package app.core;

import app.core.aDh;

public final class ErrorLogConsumer implements aDh {
    private final ConversationBaseActivity.ClearUpgradeCallback callback;

    @Override
    public final void ˊ(Object error) {
        Throwable e = (Throwable) error;
        e.getMessage();
        callback.onError(e);
    }

    public ErrorLogConsumer(ConversationBaseActivity.ClearUpgradeCallback callback) {
        this.callback = callback;
    }
}
