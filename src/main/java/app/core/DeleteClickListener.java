/*
 * Dialog button listener holding one activity and message; whichever button it is attached to, a
 * click asks the activity to delete that message through removeMessage.
 */
package app.core;

import android.content.DialogInterface;

final class DeleteClickListener implements DialogInterface.OnClickListener {
    private final MessageActionsActivity activity;
    private final MediaEntry message;

    public DeleteClickListener(MessageActionsActivity activity, MediaEntry message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.removeMessage(message);
    }
}
