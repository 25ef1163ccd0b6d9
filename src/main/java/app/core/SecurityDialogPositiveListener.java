/*
 * Forwards the positive click of the insecure-lock-screen dialog to onSecurityDialogConfirmed,
 * which opens system security settings if one resolves, then dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;

/**
 * Positive button pressed. Jumps to Security settings.
 */
final class SecurityDialogPositiveListener implements DialogInterface.OnClickListener {

  private final SecuritySettingsFragment fragment;

  public SecurityDialogPositiveListener(final SecuritySettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    fragment.onSecurityDialogConfirmed(dialog);
  }

}
