/*
 * Dismisses whichever dialog was clicked, whatever the button; the single stateless INSTANCE can
 * serve every dialog.
 */
package app.core;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
