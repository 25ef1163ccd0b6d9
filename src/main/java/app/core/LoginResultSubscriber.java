/*
 * Lb implementation for SingleLoginActivity. A CryptoHolder result opens the fingerprint dialog,
 * while a null result or any error brings back the password field; ˏ does nothing.
 */
package app.core;

import android.text.TextUtils;

import com.renviro.ontalk.ui.login.SingleLoginActivity;

import app.core.Lb;

public final class LoginResultSubscriber implements Lb {
   private SingleLoginActivity activity;

   public LoginResultSubscriber(SingleLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void ˏ() {
   }

   @Override
   public final void ˎ(Throwable error) {
      // On every error the password field is shown and the fingerprint prompt hidden before any
      // toast, so the screen recovers even when no message is available.
      SingleLoginActivity.showPasswordField(this.activity);
      SingleLoginActivity.hideFingerprintPrompt(this.activity);
      Throwable cause = error.getCause();
      if(cause instanceof FingerprintAuthException) {
         String message;
         // The message comes from the FingerprintAuthException's error for the app context; an
         // empty message shows no toast.
         if(!TextUtils.isEmpty(message = ((FingerprintAuthException)cause).error.getMessage(this.activity.getApplicationContext()))) {
            SingleLoginActivity.showErrorToast(this.activity, message);
         }
      }

   }

   @Override
   public final void ˎ(Object result) {
      // A non-null result of another type throws ClassCastException here.
      if((CryptoHolder)result != null) {
         SingleLoginActivity.showFingerprintDialog(this.activity, (CryptoHolder)result);
      } else {
         SingleLoginActivity.showPasswordField(this.activity);
      }

   }
}
