/*
 * Casts each received value to Throwable and then reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkG3 implements aDh {
    public static final ErrorLogSinkG3 INSTANCE = new ErrorLogSinkG3();

    public ErrorLogSinkG3()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
