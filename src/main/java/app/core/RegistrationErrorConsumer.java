/*
 * Casts each item to Throwable and passes it to the registration callback's onError; a
 * non-Throwable item throws ClassCastException, and null callbacks are unguarded.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.RegistrationActivity;

public final class RegistrationErrorConsumer implements Consumer {
    private final RegistrationActivity.RegistrationCallback callbacks;

    public RegistrationErrorConsumer(RegistrationActivity.RegistrationCallback callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void accept(Object item) {
        Throwable err = (Throwable) item;
        this.callbacks.onError(err);
    }
}
