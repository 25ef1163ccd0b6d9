/*
 * Forwards any button press on a dialog to the owning activity's leaveConversation, along with the
 * Room captured at construction and the dialog itself.
 */
package app.core;

import android.content.DialogInterface;

final class ActionDialogClickListener
        implements DialogInterface.OnClickListener
{
    private final ConversationBaseActivity owner;
    private final Room dialogAction;

    public ActionDialogClickListener(ConversationBaseActivity owner, Room action) {
        this.owner = owner;
        this.dialogAction = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        owner.leaveConversation(dialogAction, dialog);
    }
}
