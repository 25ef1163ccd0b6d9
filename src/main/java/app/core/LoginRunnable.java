/*
 * Runnable whose single step is SingleLoginActivity.hideKeyboard, so that call can be queued and
 * run later.
 */
package app.core;

import com.renviro.ontalk.ui.login.SingleLoginActivity;

public final class LoginRunnable implements Runnable {
   private final SingleLoginActivity activity;

   public LoginRunnable(SingleLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.hideKeyboard();
   }
}
