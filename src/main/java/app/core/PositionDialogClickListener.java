package app.core;

import android.content.DialogInterface;

/**
 * Reports the position captured at construction to openAppSettings, not the index of the clicked
 * dialog item.
 */
final class PositionDialogClickListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    private final int position;
    
    public PositionDialogClickListener(final BaseActivity activity, final int position) {
        super();
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.activity.openAppSettings(this.position, dialogInterface);
    }
}
