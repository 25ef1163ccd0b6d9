/*
 * Casts each received value to Throwable and reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkS implements aDh {
    public static final ErrorLogSinkS INSTANCE = new ErrorLogSinkS();

    public ErrorLogSinkS()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
