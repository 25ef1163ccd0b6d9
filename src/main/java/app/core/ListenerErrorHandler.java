/*
 * Casts each item to Throwable and hands it to a ResultCallback2's onError; when that callback is
 * null, the error is silently dropped.
 */
package app.core;

final class ListenerErrorHandler implements Consumer {
    private final ResultCallback2 listener;

    public ListenerErrorHandler(ResultCallback2 listener) {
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
