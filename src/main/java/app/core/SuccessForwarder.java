/*
 * Casts each value to Pair3 and passes it to the wrapped ChatResultCallback's onSuccess; a value
 * of another type throws ClassCastException.
 */
package app.core;

import app.core.aDh;

public final class SuccessForwarder implements aDh {
    private final ChatResultCallback sink;

    public SuccessForwarder(final ChatResultCallback sink)
    {
        this.sink = sink;
    }

    @Override
    public final void ˊ(final Object p) {
        this.sink.onSuccess((Pair3) p);
    }
}
