/*
 * Closes the dialog a button click comes from, whichever button it was.
 */
package app.core;

import android.content.DialogInterface;

/**
 * Dismisses a dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * The class has no instance fields, so one shared object can serve every dialog.
     */
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
