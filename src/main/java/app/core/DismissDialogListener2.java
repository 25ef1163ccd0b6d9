/*
 * Singleton click handler that closes the dialog it is attached to, whatever button fired it.
 */
package app.core;

import android.content.DialogInterface;

public final class DismissDialogListener2 implements DialogInterface.OnClickListener {

  public static final DismissDialogListener2 INSTANCE = new DismissDialogListener2();

  @Override
  public final void onClick(DialogInterface d, int which) {
    d.dismiss();
  }
}
