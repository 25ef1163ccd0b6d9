/*
 * Casts each received value to Throwable and then reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkG2 implements aDh {
    public static final ErrorLogSinkG2 INSTANCE = new ErrorLogSinkG2();

    public ErrorLogSinkG2()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
