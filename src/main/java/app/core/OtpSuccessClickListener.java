package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.OtpActivity;

/**
 * The positive button of the "not signed in" dialog: hands the dialog to onSuccessDialogClick,
 * which keeps the OTP request and opens the sign-in screen.
 */
public final class OtpSuccessClickListener implements DialogInterface.OnClickListener {
    private final OtpActivity activity;

    public OtpSuccessClickListener(OtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onSuccessDialogClick(dialogInterface);
    }
}
