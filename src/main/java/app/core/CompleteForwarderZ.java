/*
 * Passes a completion signal straight to the wrapped ConnectResultCallback by calling its
 * onComplete.
 */
package app.core;

import app.core.aDg;

final class CompleteForwarderZ implements aDg {
    private final ConnectResultCallback sink;

    public CompleteForwarderZ(final ConnectResultCallback sink)
    {
        this.sink = sink;
    }

    @Override
    public final void ॱ() {
        this.sink.onComplete();
    }
}
