/*
 * Reads the message of the received value, which must be a Throwable; INSTANCE is a shared
 * instance.
 */
package app.core;

import app.core.aDh;

final class ErrorMessageLogger implements aDh {

    public static final ErrorMessageLogger INSTANCE = new ErrorMessageLogger();

    public ErrorMessageLogger() {
    }

    @Override
    public final void ˊ(Object thr) {
        ((Throwable) thr).getMessage();
    }
}
