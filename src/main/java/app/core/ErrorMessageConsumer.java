/*
 * A shared consumer that only reads the message of each Throwable it receives and notifies nobody.
 */
package app.core;

import app.core.aDh;

final class ErrorMessageConsumer implements aDh {
    public static final ErrorMessageConsumer INSTANCE = new ErrorMessageConsumer();

    @Override
    public final void ˊ(Object error) {
        ((Throwable) error).getMessage();
    }
}
