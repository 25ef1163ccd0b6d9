/*
 * Casts each item to Throwable and passes it to the LoginResultSubscriber's onError via its
 * ResultCallback2 type; a null subscriber drops the error.
 */
package app.core;

final class SessionErrorConsumer implements Consumer {
    private final LoginResultSubscriber listener;

    public SessionErrorConsumer(LoginResultSubscriber listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object item) {
        Throwable error = (Throwable) item;
        ResultCallback2 cb = this.listener;
        if (cb == null) {
            return;
        }
        cb.onError(error);
    }
}
