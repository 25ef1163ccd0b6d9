/*
 * Consumer that takes a Throwable passed as a plain Object and forwards it to the wrapped
 * callback's onError.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity;

public final class EnrollmentErrorHandler implements Consumer
{
    private final EnrollmentRequestActivity.RequestActivationCallback activity;

    public EnrollmentErrorHandler(EnrollmentRequestActivity.RequestActivationCallback arg1) {
        this.activity = arg1;
    }

    @Override
    public final void accept(Object arg3) {
        // The callback is held as a RequestActivationCallback but used through its ResultCallback
        // type here.
        ResultCallback callback = this.activity;
        // Any argument that is not a Throwable throws ClassCastException.
        Throwable error = (Throwable) arg3;
        error.getMessage();
        callback.onError(error);
    }
}
