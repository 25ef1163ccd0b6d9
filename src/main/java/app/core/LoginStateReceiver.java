/*
 * Receiver that asks SingleLoginActivity for a smartcard check each time the state-changed action
 * arrives; any other action is ignored.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renviro.ontalk.ui.login.SingleLoginActivity;

public final class LoginStateReceiver extends BroadcastReceiver {
   private SingleLoginActivity activity;

   public LoginStateReceiver(SingleLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // TextUtils.equals accepts a null action, which simply fails to match.
      if(TextUtils.equals("com.renviro.talk.action.ACTION_STATE_CHANGED", intent.getAction())) {
         SingleLoginActivity.requestSmartcardCheck(this.activity);
      }
   }
}
