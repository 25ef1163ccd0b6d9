/*
 * Exit button of the permission dialog: it forwards to BaseActivity.exitApp, which clears the
 * session when signed in and otherwise finishes the activity.
 */
package app.core;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener
{
    private final BaseActivity activity;

    public ExitClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.exitApp();
    }
}
