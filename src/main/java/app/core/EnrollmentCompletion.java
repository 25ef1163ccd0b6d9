/*
 * Action that, when run, calls onComplete on the RequestActivationCallback given to its
 * constructor and does nothing else.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity;

public final class EnrollmentCompletion implements Action
{
    private final EnrollmentRequestActivity.RequestActivationCallback activity;

    public EnrollmentCompletion(EnrollmentRequestActivity.RequestActivationCallback arg1) {
        this.activity = arg1;
    }

    @Override
    public final void run() {
        this.activity.onComplete();
    }
}
