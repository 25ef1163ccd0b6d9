/*
 * Receives a Throwable, reads its message, and passes the same Throwable to the wrapped
 * ChatResultCallback's onError.
 */
package app.core;

import app.core.aDh;

public final class ErrorForwarder4 implements aDh {
    private final ChatResultCallback sink;

    public ErrorForwarder4(final ChatResultCallback sink)
    {
        this.sink = sink;
    }

    @Override
    public final void ˊ(final Object error) {
        Throwable e = (Throwable) error;
        e.getMessage();
        this.sink.onError(e);
    }
}
