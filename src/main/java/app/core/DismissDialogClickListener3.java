/*
 * Shared stateless dialog listener that dismisses the clicked dialog whichever button was pressed;
 * reuse INSTANCE instead of creating new objects.
 */
package app.core;

import android.content.DialogInterface;

public final class DismissDialogClickListener3 implements DialogInterface.OnClickListener {
   public static final DismissDialogClickListener3 INSTANCE = new DismissDialogClickListener3();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
