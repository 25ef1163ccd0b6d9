/*
 * Casts each received value to Throwable and reads its message; non-Throwable input throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogSinkJ implements aDh {
    public static final ErrorLogSinkJ INSTANCE = new ErrorLogSinkJ();

    public ErrorLogSinkJ()
    {
    }

    @Override
    public final void ˊ(final Object e) {
        ((Throwable) e).getMessage();
    }
}
