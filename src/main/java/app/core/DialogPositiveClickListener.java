/*
 * Binds a MessageActionsActivity and a MediaEntry at construction. When the dialog reports a
 * click, it calls resendMessage on that activity with that same entry.
 */
package app.core;

import android.content.DialogInterface;

final class DialogPositiveClickListener implements DialogInterface.OnClickListener {

    private final MessageActionsActivity activity;
    private final MediaEntry mediaEntry;

    public DialogPositiveClickListener(MessageActionsActivity activity, MediaEntry mediaEntry) {
        this.activity = activity;
        this.mediaEntry = mediaEntry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        activity.resendMessage(mediaEntry);
    }
}
