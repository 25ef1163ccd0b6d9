/*
 * Consumer that casts its argument to Throwable and reads the message; any other object throws
 * ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ErrorLogger implements aDh {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public ErrorLogger() {
    }

    @Override
    public final void ˊ(Object t)
    {
        ((Throwable) t).getMessage();
    }
}
