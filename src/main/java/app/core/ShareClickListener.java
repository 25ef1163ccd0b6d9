/*
 * Dialog button listener holding one activity and message; a click hands that message to the
 * activity's shareAttachment, which downloads its transfer when present.
 */
package app.core;

import android.content.DialogInterface;

final class ShareClickListener implements DialogInterface.OnClickListener {
    private final MessageActionsActivity activity;
    private final MediaEntry message;

    public ShareClickListener(MessageActionsActivity activity, MediaEntry message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.shareAttachment(message);
    }
}
