/*
 * Takes a value that must be a Throwable and reads its message; INSTANCE is a shared instance.
 */
package app.core;

import app.core.aDh;

final class ErrorLogConsumer3 implements aDh {

    public static final ErrorLogConsumer3 INSTANCE = new ErrorLogConsumer3();

    public ErrorLogConsumer3() {
    }

    @Override
    public final void ˊ(Object cause) {
        ((Throwable) cause).getMessage();
    }
}
