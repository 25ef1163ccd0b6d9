/*
 * Shared stateless dialog button handler that dismisses whichever dialog was clicked, ignoring the
 * button index.
 */
package app.core;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

  public static final CancelDialogListener INSTANCE = new CancelDialogListener();

  @Override
  public final void onClick(DialogInterface d, int which) {
    d.dismiss();
  }
}
