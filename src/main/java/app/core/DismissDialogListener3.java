/*
 * Stateless, so the static instance is reused; checkFingerprintAvailable sets it as the cancel
 * button of the insecure-lock-screen dialog.
 */
package app.core;

import android.content.DialogInterface;

/**
 * Negative button. Dismisses the dialog.
 */
final class DismissDialogListener3 implements DialogInterface.OnClickListener {

  public static final DismissDialogListener3 instance = new DismissDialogListener3();

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    dialog.dismiss();
  }

  public DismissDialogListener3() {}

}
