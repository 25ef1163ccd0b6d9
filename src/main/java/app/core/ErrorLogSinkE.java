/*
 * Casts each received value to Throwable and reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkE implements aDh {
    public static final ErrorLogSinkE INSTANCE = new ErrorLogSinkE();

    public ErrorLogSinkE()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
