/*
 * Passes the string captured at construction to the owning activity's setUpgradeUrl on any button
 * press, without dismissing or otherwise touching the dialog.
 */
package app.core;

import android.content.DialogInterface;

final class MessageDialogClickListener
        implements DialogInterface.OnClickListener
{
    private final ConversationBaseActivity owner;
    private final String message;

    public MessageDialogClickListener(ConversationBaseActivity owner, String msg) {
        this.owner = owner;
        this.message = msg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        owner.setUpgradeUrl(this.message);
    }
}
