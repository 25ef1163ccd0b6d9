/*
 * Casts each received value to Throwable and reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkH implements aDh {
    public static final ErrorLogSinkH INSTANCE = new ErrorLogSinkH();

    public ErrorLogSinkH()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
