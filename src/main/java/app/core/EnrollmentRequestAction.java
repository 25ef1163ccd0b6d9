/*
 * Notifies a request-activation callback that work finished by calling its onComplete; a null
 * callback is tolerated, and run then simply returns without effect.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity;

public final class EnrollmentRequestAction implements Action {
    private final EnrollmentRequestActivity.RequestActivationCallback callbacks;

    public EnrollmentRequestAction(EnrollmentRequestActivity.RequestActivationCallback callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        EnrollmentRequestActivity.RequestActivationCallback cb = this.callbacks;
        if (cb == null) {
            return;
        }
        cb.onComplete();
    }
}
