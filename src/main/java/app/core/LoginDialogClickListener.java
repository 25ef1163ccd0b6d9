/*
 * Dialog button listener that passes the clicked dialog to SingleLoginActivity.onRetrySmartCard;
 * the button index is ignored, so every attached button behaves alike.
 */
package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.login.SingleLoginActivity;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
   private final SingleLoginActivity activity;

   public LoginDialogClickListener(SingleLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.onRetrySmartCard(dialog);
   }
}
