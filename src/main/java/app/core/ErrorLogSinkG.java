/*
 * Casts each received value to Throwable and reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkG implements aDh {
    public static final ErrorLogSinkG INSTANCE = new ErrorLogSinkG();

    public ErrorLogSinkG()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
