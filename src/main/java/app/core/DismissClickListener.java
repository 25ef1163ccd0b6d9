/*
 * Dismisses the dialog whatever button was pressed; the shared instance holds no state, so one
 * object can serve every dialog.
 */
package app.core;

import android.content.DialogInterface;

final class DismissClickListener
        implements DialogInterface.OnClickListener
{
    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }

    public DismissClickListener() {}
}
