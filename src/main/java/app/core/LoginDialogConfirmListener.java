/*
 * Dialog button listener that passes the clicked dialog to SingleLoginActivity.onCancelSmartCard;
 * the button index is ignored, so every attached button behaves alike.
 */
package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.login.SingleLoginActivity;

public final class LoginDialogConfirmListener implements DialogInterface.OnClickListener {
   private final SingleLoginActivity activity;

   public LoginDialogConfirmListener(SingleLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.onCancelSmartCard(dialog);
   }
}
