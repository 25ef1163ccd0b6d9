/*
 * Sends a click on the fingerprint dialog's action button to
 * FingerprintDialogFragment.onCancelClicked, which reports onFailed and dismisses the dialog.
 */
package app.core;

import android.view.View;

/**
 * Listener to handle the cancellation in {@link FingerprintDialogFragment}.
 */
final class FingerprintCancelListener implements View.OnClickListener {
    private final FingerprintDialogFragment fragment;

    public FingerprintCancelListener(FingerprintDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onCancelClicked();
    }
}
