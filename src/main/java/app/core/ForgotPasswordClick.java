/*
 * Routes the inherited u1d09 callback ˊ to SingleLoginActivity.onForgotPasswordClick, holding the
 * view binding and the activity it was built with.
 */
package app.core;

import com.renviro.ontalk.ui.login.SingleLoginActivity;
import com.renviro.ontalk.ui.login.SingleLoginActivity_ViewBinding;

import app.core.u1d09;

public final class ForgotPasswordClick extends u1d09 {
   private SingleLoginActivity activity;
   private SingleLoginActivity_ViewBinding binding;

   public ForgotPasswordClick(SingleLoginActivity_ViewBinding binding, SingleLoginActivity activity) {
      this.binding = binding;
      this.activity = activity;
   }

   @Override
   public final void ˊ() {
      this.activity.onForgotPasswordClick();
   }
}
