/*
 * Casts each result to Boolean and passes it to ResponseCallback.onSuccess; a result of another
 * type throws ClassCastException before the listener is called.
 */
package app.core;

import app.core.aDh;

public final class ListenerBoolConsumer implements aDh {
    private final MessageActionsActivity.ResponseCallback listener;

    @Override
    public final void ˊ(Object result) {
        listener.onSuccess((Boolean) result);
    }

    public ListenerBoolConsumer(MessageActionsActivity.ResponseCallback listener) {
        this.listener = listener;
    }
}
