/*
 * Ties a tap, wired up by the enrolment screen's view binding, to that screen's
 * onRequestEnrollment method through ClickAction's run hook.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity;
import com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity_ViewBinding;

/**
 * Click action that forwards a tap to the enrolment screen's request for enrolment.
 */
public final class RequestEnrollmentClickAction extends ClickAction {
    private final EnrollmentRequestActivity_ViewBinding binding;
    private final EnrollmentRequestActivity activity;

    public RequestEnrollmentClickAction(EnrollmentRequestActivity_ViewBinding binding, EnrollmentRequestActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each run calls onRequestEnrollment on the captured activity once, with nothing here
        // guarding against repeated taps.
        activity.onRequestEnrollment();
    }
}
