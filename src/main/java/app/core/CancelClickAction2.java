/*
 * Routes a click to the enrollment screen's cancel handler: run() calls onCancel() on the
 * EnrollmentRequestActivity passed to the constructor.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity;
import com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity_ViewBinding;

public final class CancelClickAction2 extends ClickAction {
    private EnrollmentRequestActivity_ViewBinding binding;
    /**
     * Target of every run() call; if null is passed in, run() throws NullPointerException.
     */
    private EnrollmentRequestActivity activity;

    public CancelClickAction2(EnrollmentRequestActivity_ViewBinding enrollmentRequestActivity_ViewBinding, EnrollmentRequestActivity enrollmentRequestActivity) {
        this.binding = enrollmentRequestActivity_ViewBinding;
        this.activity = enrollmentRequestActivity;
    }

    @Override
    public final void run() {
        this.activity.onCancel();
    }
}
