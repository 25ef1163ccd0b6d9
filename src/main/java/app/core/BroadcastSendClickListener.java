/*
 * Sends a broadcast message when a dialog button is clicked. The message text is captured when the
 * listener is built, and each click passes it, with the dialog, to the activity's onSend.
 */
package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

public final class BroadcastSendClickListener implements DialogInterface.OnClickListener {
    private final BroadcastMessageActivity activity;
    /**
     * This String is fixed at construction, so edits made to the input after the listener is
     * created are not included in what gets sent.
     */
    private final String message;

    public BroadcastSendClickListener(BroadcastMessageActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onSend(this.message, dialogInterface);
    }
}
