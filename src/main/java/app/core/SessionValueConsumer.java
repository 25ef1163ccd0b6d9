/*
 * Forwards each item, cast to CryptoHolder, to the LoginResultSubscriber's onSuccess through its
 * ResultCallback2 type; a null subscriber silently drops the result.
 */
package app.core;

final class SessionValueConsumer implements Consumer {
    private final LoginResultSubscriber listener;

    public SessionValueConsumer(LoginResultSubscriber listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object item) {
        CryptoHolder result = (CryptoHolder) item;
        ResultCallback2 cb = this.listener;
        if (cb == null) {
            return;
        }
        cb.onSuccess(result);
    }
}
