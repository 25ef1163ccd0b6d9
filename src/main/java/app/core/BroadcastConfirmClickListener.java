/*
 * Sends a click on the broadcast dialog's confirm button to the activity's onConfirm, along with
 * the dialog. The button index plays no part.
 */
package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

public final class BroadcastConfirmClickListener implements DialogInterface.OnClickListener {
    private final BroadcastMessageActivity activity;

    public BroadcastConfirmClickListener(BroadcastMessageActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Whichever button this listener is attached to, it calls onConfirm.
        this.activity.onConfirm(dialogInterface);
    }
}
