/*
 * Click handler for the close button that dismisses the owning privacy dialog fragment.
 */
package app.core;

import android.view.View;

final class PrivacyDialogDismissListener implements View.OnClickListener {
  private final PrivacyPolicyDialogFragment dialogFragment;

  public PrivacyDialogDismissListener(PrivacyPolicyDialogFragment dialogFragment) {
    this.dialogFragment = dialogFragment;
  }

  @Override public final void onClick(View v) {
    dialogFragment.dismissDialog();
  }
}
