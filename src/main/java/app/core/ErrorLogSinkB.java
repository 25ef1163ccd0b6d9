/*
 * Casts each received value to Throwable and reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkB implements aDh {
    public static final ErrorLogSinkB INSTANCE = new ErrorLogSinkB();

    public ErrorLogSinkB()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
