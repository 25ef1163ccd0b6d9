/*
 * When the update callback fires, calls the lifecycle manager's zzt and then closes the updating
 * dialog if it is still on screen.
 */
package app.core;

final class UpdateDialogCallback extends com.google.android.gms.common.api.internal.GooglePlayServicesUpdatedReceiver.Callback {
    private final ResolutionStarter parent;
    private final android.app.Dialog dialog;

    UpdateDialogCallback(ResolutionStarter starter, android.app.Dialog dialog) {
        this.parent = starter;
        this.dialog = dialog;
    }

    @Override
    public final void zzv() {
        this.parent.lifecycleManager.zzt();
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
