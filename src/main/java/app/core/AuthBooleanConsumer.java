/*
 * Forwards each Boolean item to a LoginSubscriber's onSuccess; the cast runs before the null
 * check, so a null subscriber drops the item but a non-Boolean still throws.
 */
package app.core;

public final class AuthBooleanConsumer implements Consumer {
    private final LoginSubscriber listener;

    public AuthBooleanConsumer(LoginSubscriber listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object item) {
        Boolean ok = (Boolean) item;
        LoginSubscriber cb = this.listener;
        if (cb == null) {
            return;
        }
        cb.onSuccess(ok);
    }
}
