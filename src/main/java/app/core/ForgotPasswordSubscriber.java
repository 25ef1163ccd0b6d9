/*
 * Lb implementation for SingleLoginActivity. ˎ(Object) makes forgotPasswordTv visible when a
 * CryptoHolder arrives, ˎ(Throwable) may toast a described MediaException cause, and ˏ does
 * nothing.
 */
package app.core;

import android.text.TextUtils;

import com.renviro.ontalk.ui.login.SingleLoginActivity;

import app.core.Lb;

public final class ForgotPasswordSubscriber implements Lb {
   private SingleLoginActivity activity;

   public ForgotPasswordSubscriber(SingleLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void ˏ() {
   }

   @Override
   public final void ˎ(Throwable error) {
      Throwable cause = error.getCause();
      String message;
      // Only a MediaException found as the cause is shown, and only if its description is
      // non-empty. A top-level MediaException is ignored.
      if(cause instanceof MediaException && !TextUtils.isEmpty(message = ((MediaException)cause).cause.describe(this.activity.getApplicationContext()))) {
         SingleLoginActivity.showInfoToast(this.activity, message);
      }

   }

   @Override
   public final void ˎ(Object result) {
      // A non-null result of another type throws ClassCastException; null leaves the view
      // unchanged. 0 is View.VISIBLE.
      if((CryptoHolder)result != null) {
         this.activity.forgotPasswordTv.setVisibility(0);
      }

   }
}
