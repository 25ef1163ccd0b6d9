/*
 * Shared dialog-button click listener that only dismisses the dialog; INSTANCE lets callers reuse
 * one stateless object.
 */
package app.core;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
