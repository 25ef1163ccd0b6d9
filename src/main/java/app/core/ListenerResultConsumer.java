/*
 * Casts each item to CryptoHolder and passes it to a ResultCallback2's onSuccess; with a null
 * callback the holder is dropped without notice.
 */
package app.core;

final class ListenerResultConsumer implements Consumer {
    private final ResultCallback2 listener;

    public ListenerResultConsumer(ResultCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object item) {
        CryptoHolder holder = (CryptoHolder) item;
        ResultCallback2 cb = this.listener;
        if (cb == null) {
            return;
        }
        cb.onSuccess(holder);
    }
}
