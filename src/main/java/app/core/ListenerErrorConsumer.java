/*
 * Reads each error's message, then forwards the Throwable to ResponseCallback.onError; a null
 * error throws NullPointerException at getMessage, so the listener is never called.
 */
package app.core;

import app.core.aDh;

public final class ListenerErrorConsumer implements aDh {
    private final MessageActionsActivity.ResponseCallback listener;

    @Override
    public final void ˊ(Object error) {
        Throwable e = (Throwable) error;
        e.getMessage();
        listener.onError(e);
    }

    public ListenerErrorConsumer(MessageActionsActivity.ResponseCallback listener) {
        this.listener = listener;
    }
}
