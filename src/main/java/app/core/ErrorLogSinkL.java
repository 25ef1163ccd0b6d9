/*
 * Casts each received value to Throwable and reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkL implements aDh {
    public static final ErrorLogSinkL INSTANCE = new ErrorLogSinkL();

    public ErrorLogSinkL()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
