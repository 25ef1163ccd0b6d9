/*
 * Forwards each Boolean item to a PasswordVerifyCallback's onSuccess; the cast precedes the null
 * check, so a null callback drops the item but a non-Boolean still throws.
 */
package app.core;

public final class ListenerBooleanConsumer2 implements Consumer {
    private final PasswordVerifyCallback listener;

    public ListenerBooleanConsumer2(PasswordVerifyCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object item) {
        Boolean match = (Boolean) item;
        PasswordVerifyCallback cb = this.listener;
        if (cb == null) {
            return;
        }
        cb.onSuccess(match);
    }
}
