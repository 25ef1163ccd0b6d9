/*
 * Acts on a stored connection failure for a lifecycle-bound manager, taking the first path that
 * applies: launch the failure's resolution, show the error dialog, show the updating dialog, or
 * hand the result back to the manager.
 */
package app.core;

public final class ResolutionStarter implements java.lang.Runnable {
    final com.google.android.gms.common.api.internal.zzk lifecycleManager;
    private final ConnectionFailures.Failure resolution;

    public ResolutionStarter(com.google.android.gms.common.api.internal.zzk lifecycle, ConnectionFailures.Failure resolution) {
        this.lifecycleManager = lifecycle;
        this.resolution = resolution;
    }

    @Override
    public final void run() {
        // Nothing happens while mStarted is false, so no activity or dialog is launched then.
        if (this.lifecycleManager.mStarted) {
            com.google.android.gms.common.ConnectionResult result = this.resolution.getConnectionResult();
            if (result.hasResolution()) {
                // The resolution launch uses request code 1; the error dialog below uses 2.
                this.lifecycleManager.mLifecycleFragment.startActivityForResult(com.google.android.gms.common.api.GoogleApiActivity.zza(this.lifecycleManager.getActivity(), result.getResolution(), this.resolution.getId(), false), 1);
            } else if (this.lifecycleManager.zzdg.isUserResolvableError(result.getErrorCode())) {
                this.lifecycleManager.zzdg.showErrorDialogFragment(this.lifecycleManager.getActivity(), this.lifecycleManager.mLifecycleFragment, result.getErrorCode(), 2, this.lifecycleManager);
            } else if (result.getErrorCode() == 18) {
                android.app.Dialog dialog = this.lifecycleManager.zzdg.showUpdatingDialog(this.lifecycleManager.getActivity(), this.lifecycleManager);
                // UpdateDialogCallback keeps the dialog so it can dismiss it when the update
                // callback fires.
                this.lifecycleManager.zzdg.registerCallbackOnUpdate(this.lifecycleManager.getActivity().getApplicationContext(), new UpdateDialogCallback(this, dialog));
            } else {
                this.lifecycleManager.zza(result, this.resolution.getId());
            }
        }
    }
}
