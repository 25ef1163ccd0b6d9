/*
 * Casts each received value to Throwable and reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkP implements aDh {
    public static final ErrorLogSinkP INSTANCE = new ErrorLogSinkP();

    public ErrorLogSinkP()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
