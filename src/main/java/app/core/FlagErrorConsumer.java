/*
 * Reads each error's message and then forwards the Throwable to StatusCallback.onError; a null
 * error throws NullPointerException at getMessage, so onError is skipped.
 */
package app.core;

import app.core.aDh;

public final class FlagErrorConsumer implements aDh {
    private final MessageActionsActivity.StatusCallback listener;

    @Override
    public final void ˊ(Object error) {
        Throwable e = (Throwable) error;
        e.getMessage();
        listener.onError(e);
    }

    public FlagErrorConsumer(MessageActionsActivity.StatusCallback listener) {
        this.listener = listener;
    }
}
