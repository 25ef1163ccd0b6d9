/*
 * Turns ॱ into a call to MessageActionsActivity.StatusCallback.onComplete, and keeps only that
 * callback as state.
 */
package app.core;

import app.core.aDg;

public final class FlagAction implements aDg {
    private final MessageActionsActivity.StatusCallback callback;

    @Override
    public final void ॱ() {
        callback.onComplete();
    }

    public FlagAction(MessageActionsActivity.StatusCallback callback) {
        this.callback = callback;
    }
}
