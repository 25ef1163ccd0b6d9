/*
 * Passes each result, cast to Boolean, to StatusCallback.onSuccess; a value of any other type
 * throws ClassCastException.
 */
package app.core;

import app.core.aDh;

public final class FlagConsumer implements aDh {
    private final MessageActionsActivity.StatusCallback listener;

    @Override
    public final void ˊ(Object result) {
        listener.onSuccess((Boolean) result);
    }

    public FlagConsumer(MessageActionsActivity.StatusCallback listener) {
        this.listener = listener;
    }
}
