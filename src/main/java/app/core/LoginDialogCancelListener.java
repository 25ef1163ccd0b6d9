/*
 * Dialog button listener that passes the clicked dialog to
 * SingleLoginActivity.onForgotPasswordConfirmed; the button index is ignored, so every button it
 * is attached to behaves the same.
 */
package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.login.SingleLoginActivity;

public final class LoginDialogCancelListener implements DialogInterface.OnClickListener {
   private final SingleLoginActivity activity;

   public LoginDialogCancelListener(SingleLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.onForgotPasswordConfirmed(dialog);
   }
}
