/*
 * Turns the result of an enrollment request into UI on EnrollmentRequestActivity. A non-null
 * CryptoHolder opens the captcha dialog. An error whose cause is a MediaException shows that
 * cause's description as a toast.
 */
package app.core;

import android.text.TextUtils;

import com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity;

public final class EnrollmentRequestCallback implements ResultCallback2<CryptoHolder> {
    private EnrollmentRequestActivity activity;

    public EnrollmentRequestCallback(EnrollmentRequestActivity enrollmentRequestActivity) {
        this.activity = enrollmentRequestActivity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess(CryptoHolder cryptoHolder) {
        // A null result is dropped silently, with no dialog and no error.
        if (cryptoHolder != null) {
            EnrollmentRequestActivity.showCaptchaDialog(this.activity, cryptoHolder);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Only the direct cause is checked. A MediaException thrown directly, or nested deeper,
        // shows nothing. A throwable with no cause is ignored too.
        Throwable cause = throwable.getCause();
        if (cause instanceof MediaException) {
            String message = ((MediaException) cause).cause.describe(this.activity.getApplicationContext());
            // An empty or null description shows no toast.
            if (!TextUtils.isEmpty(message)) {
                EnrollmentRequestActivity.showToast(this.activity, message);
            }
        }
    }
}
