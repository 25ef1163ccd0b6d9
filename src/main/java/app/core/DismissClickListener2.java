/*
 * A stateless listener that only dismisses the dialog that was clicked. The shared INSTANCE can be
 * attached to any button of any dialog.
 */
package app.core;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    public static final DismissClickListener2 INSTANCE = new DismissClickListener2();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored; any button closes the dialog.
        dialogInterface.dismiss();
    }
}
