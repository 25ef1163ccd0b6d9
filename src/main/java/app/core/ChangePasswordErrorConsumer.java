/*
 * Casts each item to Throwable and hands it to the change-password callbacks' onError; the
 * callbacks must be non-null, as they are used without a check.
 */
package app.core;

import com.renviro.ontalk.ui.settings.ChangePasswordActivity;

public final class ChangePasswordErrorConsumer implements Consumer {
    private final ChangePasswordActivity.ChangePasswordCallbacks callbacks;

    public ChangePasswordErrorConsumer(ChangePasswordActivity.ChangePasswordCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void accept(Object item) {
        Throwable error = (Throwable) item;
        this.callbacks.onError(error);
    }
}
