/*
 * Casts each received value to Throwable and reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkC implements aDh {
    public static final ErrorLogSinkC INSTANCE = new ErrorLogSinkC();

    public ErrorLogSinkC()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
