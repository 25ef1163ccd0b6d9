/*
 * Sends a click on the broadcast dialog's cancel button back to the activity's onCancel, along
 * with the dialog. The button index is ignored.
 */
package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

public final class BroadcastCancelClickListener implements DialogInterface.OnClickListener {
    private final BroadcastMessageActivity activity;

    public BroadcastCancelClickListener(BroadcastMessageActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The activity gets the dialog itself, so it can dismiss it or read from it.
        this.activity.onCancel(dialogInterface);
    }
}
