/*
 * Dialog button listener holding one activity and message; a click hands that message to the
 * activity's openAttachment, which downloads its transfer if it has one.
 */
package app.core;

import android.content.DialogInterface;

final class ResendClickListener implements DialogInterface.OnClickListener {
    private final MessageActionsActivity activity;
    private final MediaEntry message;

    public ResendClickListener(MessageActionsActivity activity, MediaEntry message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.openAttachment(message);
    }
}
