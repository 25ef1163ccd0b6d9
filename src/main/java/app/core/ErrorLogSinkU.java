/*
 * Casts each received value to Throwable and reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkU implements aDh {
    public static final ErrorLogSinkU INSTANCE = new ErrorLogSinkU();

    public ErrorLogSinkU()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
