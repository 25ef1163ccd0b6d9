/*
 * Holds no state, so the static instance can serve any dialog; showPasswordDialog uses it as the
 * cancel button.
 */
package app.core;

import android.content.DialogInterface;

/**
 * Negative button. Dismisses the dialog.
 */
final class DismissButtonListener implements DialogInterface.OnClickListener {

  public static final DismissButtonListener instance = new DismissButtonListener();

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    dialog.dismiss();
  }

  public DismissButtonListener() {}

}
