/*
 * Casts each item to Boolean and reports it through the enrollment callback's onSuccess; the
 * callbacks must be non-null, as they are dereferenced without a check.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.EnrollmentActivity;

public final class EnrollmentBooleanConsumer implements Consumer {
    private final EnrollmentActivity.EnrollCallback callbacks;
    private final String key;

    public EnrollmentBooleanConsumer(String key, EnrollmentActivity.EnrollCallback callbacks) {
        this.key = key;
        this.callbacks = callbacks;
    }

    @Override
    public final void accept(Object item) {
        Boolean value = (Boolean) item;
        this.callbacks.onSuccess(value);
    }
}
