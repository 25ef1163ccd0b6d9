/*
 * Passes a completion signal straight to the wrapped ChatResultCallback by calling its onComplete,
 * and does nothing else.
 */
package app.core;

import app.core.aDg;

public final class CompleteForwarderR implements aDg {
    private final ChatResultCallback sink;

    public CompleteForwarderR(final ChatResultCallback sink)
    {
        this.sink = sink;
    }

    @Override
    public final void ॱ() {
        this.sink.onComplete();
    }
}
