/*
 * Dismiss listener of the info dialog: any dismissal ends the activity through finishIfRunning,
 * which does nothing if finishing is already under way.
 */
package app.core;

import android.content.DialogInterface;

final class FinishDismissListener implements DialogInterface.OnDismissListener
{
    private final BaseActivity activity;

    public FinishDismissListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        this.activity.finishIfRunning();
    }
}
