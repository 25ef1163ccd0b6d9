/*
 * Casts each received value to Throwable and reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkX implements aDh {
    public static final ErrorLogSinkX INSTANCE = new ErrorLogSinkX();

    public ErrorLogSinkX()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
