/*
 * Binds a MessageActionsActivity and a MediaEntry at construction. When the dialog reports a
 * click, it calls deleteMessageAction on that activity with that same entry.
 */
package app.core;

import android.content.DialogInterface;

final class DialogNegativeClickListener implements DialogInterface.OnClickListener {

    private final MessageActionsActivity activity;
    private final MediaEntry mediaEntry;

    public DialogNegativeClickListener(MessageActionsActivity activity, MediaEntry mediaEntry) {
        this.activity = activity;
        this.mediaEntry = mediaEntry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        activity.deleteMessageAction(mediaEntry);
    }
}
