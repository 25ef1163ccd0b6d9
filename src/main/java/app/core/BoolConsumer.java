/*
 * Casts each result to Boolean and delivers it to ClearHistoryCallback.onSuccess; a result of any
 * other type throws ClassCastException.
 */
package app.core;

import app.core.aDh;

final class BoolConsumer implements aDh {
    private final ClearHistoryCallback callback;

    @Override
    public final void ˊ(Object result) {
        callback.onSuccess((Boolean) result);
    }

    public BoolConsumer(ClearHistoryCallback callback) {
        this.callback = callback;
    }
}
