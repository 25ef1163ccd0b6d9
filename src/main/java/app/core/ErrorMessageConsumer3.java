/*
 * Casts the received value to Throwable and reads its message, nothing more; INSTANCE is a ready
 * shared instance.
 */
package app.core;

import app.core.aDh;

final class ErrorMessageConsumer3 implements aDh {

    public static final ErrorMessageConsumer3 INSTANCE = new ErrorMessageConsumer3();

    public ErrorMessageConsumer3() {
    }

    @Override
    public final void ˊ(Object cause) {
        ((Throwable) cause).getMessage();
    }
}
