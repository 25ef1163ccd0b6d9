/*
 * On the SSO-state-changed broadcast, asks the owning push provider to register through
 * registerIfEnabled when the extra names VALID. Other states are ignored, and a missing or unknown
 * extra makes valueOf throw, which is caught and dropped.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class SsoStateReceiver extends BroadcastReceiver {
   private GooglePlayPushProvider owner;

   SsoStateReceiver(GooglePlayPushProvider owner) {
      this.owner = owner;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      if(TextUtils.equals("com.renviro.talk.action.SSO_STATE_CHANGED", intent.getAction())) {
         try {
            if(SsoState.valueOf(intent.getStringExtra("com.renviro.talk.extras.SSO_STATE")) == SsoState.VALID) {
               GooglePlayPushProvider.registerIfEnabled(this.owner);
            }
         } catch (Exception e) {
         }
      }

   }
}
