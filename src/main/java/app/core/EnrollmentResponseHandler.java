/*
 * Consumer that casts each received value to AppResources.EnrollmentResponse and hands it to the
 * wrapped callback's onSuccess.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity;

public final class EnrollmentResponseHandler implements Consumer
{
    private final EnrollmentRequestActivity.RequestActivationCallback activity;

    public EnrollmentResponseHandler(EnrollmentRequestActivity.RequestActivationCallback arg1)
    {
        this.activity = arg1;
    }

    @Override
    public final void accept(Object arg3) {
        // A value of any other type throws ClassCastException before the callback runs.
        this.activity.onSuccess((AppResources.EnrollmentResponse) arg3);
    }
}
