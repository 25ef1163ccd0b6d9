/*
 * Runs the enrollment callback's onComplete when invoked; the callback reference must be non-null,
 * since run calls it directly with no guard.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.EnrollmentActivity;

public final class EnrollmentCompletionAction implements Action {
    private final EnrollmentActivity.EnrollCallback callbacks;
    private final String key;

    public EnrollmentCompletionAction(String key, EnrollmentActivity.EnrollCallback callbacks) {
        this.key = key;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        this.callbacks.onComplete();
    }
}
