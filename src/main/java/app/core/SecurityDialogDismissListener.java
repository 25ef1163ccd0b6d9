/*
 * Forwards the positive click of the no-fingerprint dialog to onKeyguardDialogConfirmed, which
 * opens system security settings when some activity handles them, then dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;

/**
 * Positive button pressed. Jumps to Security settings.
 */
final class SecurityDialogDismissListener implements DialogInterface.OnClickListener {

  private final SecuritySettingsFragment fragment;

  public SecurityDialogDismissListener(final SecuritySettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    fragment.onKeyguardDialogConfirmed(dialog);
  }

}
