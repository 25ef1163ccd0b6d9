/*
 * Casts each item to Boolean and reports it through the registration callback's onSuccess; a wrong
 * item type throws ClassCastException, and null callbacks are unguarded.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.RegistrationActivity;

public final class RegistrationResultConsumer implements Consumer {
    private final RegistrationActivity.RegistrationCallback callbacks;

    public RegistrationResultConsumer(RegistrationActivity.RegistrationCallback callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void accept(Object item) {
        Boolean value = (Boolean) item;
        this.callbacks.onSuccess(value);
    }
}
