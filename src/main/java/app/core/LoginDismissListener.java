/*
 * Calls SingleLoginActivity.onRetryDialogDismissed whenever the dialog it is attached to is
 * dismissed, whether by a button, a cancel or code.
 */
package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.login.SingleLoginActivity;

public final class LoginDismissListener implements DialogInterface.OnDismissListener {
   private final SingleLoginActivity activity;

   public LoginDismissListener(SingleLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.activity.onRetryDialogDismissed();
   }
}
