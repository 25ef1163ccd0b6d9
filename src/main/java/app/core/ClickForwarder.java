/*
 * A click listener that closes the given fingerprint dialog whenever the view it is attached to is
 * tapped.
 */
package app.core;

import android.view.View;

// Forwards clicks to the dialog.
final class ClickForwarder implements View.OnClickListener {

    public ClickForwarder(FingerprintDialogFragment dialog) {
        target = dialog;
    }

    @Override
    public void onClick(View view) {
        target.closeDialog();
    }

    private final FingerprintDialogFragment target;

}
