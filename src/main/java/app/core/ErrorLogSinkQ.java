/*
 * Casts each received value to Throwable and reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkQ implements aDh {
    public static final ErrorLogSinkQ INSTANCE = new ErrorLogSinkQ();

    public ErrorLogSinkQ()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
