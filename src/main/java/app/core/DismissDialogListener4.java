/*
 * Shared, stateless click listener that only dismisses its dialog, whichever button was pressed.
 */
package app.core;

import android.content.DialogInterface;

public final class DismissDialogListener4 implements DialogInterface.OnClickListener {

  public static final DismissDialogListener4 INSTANCE = new DismissDialogListener4();

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
