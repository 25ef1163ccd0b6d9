/*
 * Passes each item, cast to Throwable, to a LoginSubscriber's onError; a null subscriber swallows
 * the error, while a non-Throwable item throws ClassCastException first.
 */
package app.core;

public final class AuthErrorConsumer implements Consumer {
    private final LoginSubscriber listener;

    public AuthErrorConsumer(LoginSubscriber listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object item) {
        Throwable error = (Throwable) item;
        LoginSubscriber cb = this.listener;
        if (cb == null) {
            return;
        }
        cb.onError(error);
    }
}
