/*
 * Lb implementation whose error path returns SingleLoginActivity to the password field, first
 * toasting the message of a FingerprintAuthException cause; ˏ and ˎ(Object) do nothing.
 */
package app.core;

import com.renviro.ontalk.ui.login.SingleLoginActivity;

import app.core.Lb;

public final class LoginSubscriber implements Lb {
   private SingleLoginActivity activity;

   public LoginSubscriber(SingleLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void ˏ() {
   }

   @Override
   public final void ˎ(Throwable error) {
      Throwable cause = error.getCause();
      if(cause != null && cause instanceof FingerprintAuthException) {
         // Unlike LoginResultSubscriber, this message goes to showToast without an emptiness
         // check.
         String message = ((FingerprintAuthException)cause).error.getMessage(this.activity.getApplicationContext());
         SingleLoginActivity.showToast(this.activity, message);
      }

      // Runs for every error, whether or not it is fingerprint-related.
      SingleLoginActivity.showPasswordField(this.activity);
   }

   @Override
   public final void ˎ(Object result) {
   }
}
