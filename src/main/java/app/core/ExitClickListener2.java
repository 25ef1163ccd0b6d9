/*
 * OK button of the info dialog: it forwards to BaseActivity.exitAfterDialog, which clears the
 * session when signed in and otherwise finishes the activity.
 */
package app.core;

import android.content.DialogInterface;

final class ExitClickListener2 implements DialogInterface.OnClickListener
{
    private final BaseActivity activity;

    public ExitClickListener2(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.exitAfterDialog();
    }
}
