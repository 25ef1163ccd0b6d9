/*
 * Routes a click on the enrollment screen to EnrollmentRequestActivity.onRequestActivationCode()
 * on the activity given at construction.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity;
import com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity_ViewBinding;

public final class RequestActivationClickAction extends ClickAction {
    private EnrollmentRequestActivity_ViewBinding binding;
    /**
     * The activity that each run() call acts on. If it was constructed with null, run() throws
     * NullPointerException.
     */
    private EnrollmentRequestActivity activity;

    public RequestActivationClickAction(EnrollmentRequestActivity_ViewBinding enrollmentRequestActivity_ViewBinding, EnrollmentRequestActivity enrollmentRequestActivity) {
        this.binding = enrollmentRequestActivity_ViewBinding;
        this.activity = enrollmentRequestActivity;
    }

    @Override
    public final void run() {
        this.activity.onRequestActivationCode();
    }
}
