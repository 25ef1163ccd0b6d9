/*
 * Stateless, so the static instance is reused; checkFingerprintAvailable sets it as the cancel
 * button of the no-fingerprint dialog.
 */
package app.core;

import android.content.DialogInterface;

/**
 * Negative button. Dismisses the dialog.
 */
final class DismissClickListener3 implements DialogInterface.OnClickListener {

  public static final DismissClickListener3 instance = new DismissClickListener3();

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    dialog.dismiss();
  }

  public DismissClickListener3() {}

}
