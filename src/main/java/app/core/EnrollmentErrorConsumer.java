/*
 * Casts each item to Throwable and passes it to the enrollment callback's onError; a non-Throwable
 * item throws ClassCastException, and null callbacks are not guarded.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.EnrollmentActivity;

public final class EnrollmentErrorConsumer implements Consumer {
    private final EnrollmentActivity.EnrollCallback callbacks;
    private final String key;

    public EnrollmentErrorConsumer(String key, EnrollmentActivity.EnrollCallback callbacks) {
        this.key = key;
        this.callbacks = callbacks;
    }

    @Override
    public final void accept(Object item) {
        Throwable failure = (Throwable) item;
        this.callbacks.onError(failure);
    }
}
