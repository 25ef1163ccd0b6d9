/*
 * Clears BaseActivity's reference to the permission rationale dialog whenever that dialog is
 * dismissed, whether by a button or by onPause, so the next check can build a new one.
 */
package app.core;

import android.content.DialogInterface;

final class ClearDialogDismissListener implements DialogInterface.OnDismissListener
{
    private final BaseActivity activity;

    public ClearDialogDismissListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        this.activity.clearPermissionDialog();
    }
}
