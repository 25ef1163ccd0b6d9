/*
 * Click action that forwards each click to onResendOtp on the activity given at construction. It
 * keeps the view binding it was built with alongside the activity.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.EnrollmentActivity;
import com.renviro.ontalk.ui.enrollment.EnrollmentActivity_ViewBinding;

public final class ResendOtpAction extends ClickAction {
    private EnrollmentActivity activity;
    private EnrollmentActivity_ViewBinding binding;

    public ResendOtpAction(EnrollmentActivity_ViewBinding viewBinding, EnrollmentActivity enrollmentActivity) {
        activity = enrollmentActivity;
        this.binding = viewBinding;
    }

    /**
     * The activity must be non-null by the time a click arrives.
     */
    @Override
    public final void onClick() {
        activity.onResendOtp();
    }
}
