/*
 * Stateless listener that dismisses its dialog for any button. The shared INSTANCE saves one
 * allocation per dialog.
 */
package app.core;

import android.content.DialogInterface;

final class DismissOnClickListener2 implements DialogInterface.OnClickListener {

  public static final DismissOnClickListener2 INSTANCE = new DismissOnClickListener2();

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  public DismissOnClickListener2() {
  }

}
