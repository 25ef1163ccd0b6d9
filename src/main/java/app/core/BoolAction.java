/*
 * Wraps a ClearHistoryCallback so that ॱ goes straight to its onComplete and does nothing else.
 */
package app.core;

import app.core.aDg;

final class BoolAction implements aDg {
    private final ClearHistoryCallback callback;

    @Override
    public final void ॱ() {
        callback.onComplete();
    }

    public BoolAction(ClearHistoryCallback callback) {
        this.callback = callback;
    }
}
