/*
 * Sends any click on the OTP failure dialog to the activity's onFailureDialogClick, along with the
 * dialog, whichever button was pressed.
 */
package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.OtpActivity;

public final class OtpDialogClickListener implements DialogInterface.OnClickListener {
    private final OtpActivity activity;

    public OtpDialogClickListener(OtpActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is dropped, so every button of that dialog gets the same handling.
        this.activity.onFailureDialogClick(dialogInterface);
    }
}
