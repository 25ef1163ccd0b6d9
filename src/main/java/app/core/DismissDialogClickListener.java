/*
 * Stateless click listener that dismisses whichever dialog was clicked, so the one shared INSTANCE
 * can serve any number of dialogs.
 */
package app.core;

import android.content.DialogInterface;

public final class DismissDialogClickListener
  implements DialogInterface.OnClickListener
{
  public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
