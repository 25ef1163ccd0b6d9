/*
 * Dialog click handler that ignores which button or item was chosen and calls
 * retryPermissionRequest on its activity with the clicked dialog and the items list given at
 * construction.
 */
package app.core;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ListDialogClickListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    private final ArrayList items;
    
    public ListDialogClickListener(final BaseActivity activity, final ArrayList items) {
        super();
        this.activity = activity;
        this.items = items;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.activity.retryPermissionRequest(this.items, dialogInterface);
    }
}
