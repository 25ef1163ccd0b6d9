/*
 * Forwards each failure, cast to Throwable, to a PasswordVerifyCallback's onError; a null callback
 * means the error is ignored after the cast succeeds.
 */
package app.core;

public final class ListenerFailureConsumer implements Consumer {
    private final PasswordVerifyCallback listener;

    public ListenerFailureConsumer(PasswordVerifyCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object item) {
        Throwable error = (Throwable) item;
        PasswordVerifyCallback cb = this.listener;
        if (cb == null) {
            return;
        }
        cb.onError(error);
    }
}
