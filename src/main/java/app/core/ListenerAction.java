/*
 * Forwards ॱ to MessageActionsActivity.ResponseCallback.onComplete and holds no state beyond the
 * listener.
 */
package app.core;

import app.core.aDg;

public final class ListenerAction implements aDg {
    private final MessageActionsActivity.ResponseCallback listener;

    @Override
    public final void ॱ() {
        listener.onComplete();
    }

    public ListenerAction(MessageActionsActivity.ResponseCallback listener) {
        this.listener = listener;
    }
}
