/*
 * ActionRunner turns aDg's ॱ into a call to onComplete on the callback passed to its constructor,
 * and does nothing when that callback is null.
 */
package app.core;

import app.core.aDg;

public final class ActionRunner implements aDg
{
    private final FingerprintLoadCallback callback;

    @Override
    public final void ॱ() {
        final ResultCallback2 callback = this.callback;
        if (callback != null) {
            callback.onComplete();
        }
    }

    public ActionRunner(final FingerprintLoadCallback callback) {
        super();
        this.callback = callback;
    }
}
