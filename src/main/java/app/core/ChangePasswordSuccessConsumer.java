/*
 * Treats each item as a Long timestamp and reports it through the change-password callbacks'
 * onSuccess; a non-Long item throws ClassCastException, and null callbacks are not guarded.
 */
package app.core;

import com.renviro.ontalk.ui.settings.ChangePasswordActivity;

public final class ChangePasswordSuccessConsumer implements Consumer {
    private final ChangePasswordActivity.ChangePasswordCallbacks callbacks;

    public ChangePasswordSuccessConsumer(ChangePasswordActivity.ChangePasswordCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void accept(Object item) {
        Long timestamp = (Long) item;
        this.callbacks.onSuccess(timestamp);
    }
}
