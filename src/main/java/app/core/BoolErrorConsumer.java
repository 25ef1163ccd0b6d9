/*
 * Routes each error to ClearHistoryCallback.onError after reading its message; a null error throws
 * NullPointerException at getMessage, so onError never runs for it.
 */
package app.core;

import app.core.aDh;

final class BoolErrorConsumer implements aDh {
    private final ClearHistoryCallback callback;

    @Override
    public final void ˊ(Object error) {
        Throwable e = (Throwable) error;
        e.getMessage();
        callback.onError(e);
    }

    public BoolErrorConsumer(ClearHistoryCallback callback) {
        this.callback = callback;
    }
}
