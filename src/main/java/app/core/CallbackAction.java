/*
 * Bridges aDg to ConversationBaseActivity.ClearUpgradeCallback: invoking ॱ calls the callback's
 * onComplete and does nothing more.
 */
package app.core;

import app.core.aDg;

public final class CallbackAction implements aDg {
    private final ConversationBaseActivity.ClearUpgradeCallback callback;

    @Override
    public final void ॱ() {
        callback.onComplete();
    }

    public CallbackAction(ConversationBaseActivity.ClearUpgradeCallback callback) {
        this.callback = callback;
    }
}
