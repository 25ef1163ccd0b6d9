/*
 * Casts each received value to Throwable and then reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkJ2 implements aDh {
    public static final ErrorLogSinkJ2 INSTANCE = new ErrorLogSinkJ2();

    public ErrorLogSinkJ2()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
