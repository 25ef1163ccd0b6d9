/*
 * When the SSO-state-changed broadcast reports VALID, resets the beacon provider's retry count to
 * zero before reconnecting, so the new attempt starts with a fresh count. Other states are
 * silently ignored, as is a missing or unknown extra whose valueOf throws.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class SsoStateResetReceiver extends BroadcastReceiver {
   private BeaconPushProvider owner;

   SsoStateResetReceiver(BeaconPushProvider owner) {
      this.owner = owner;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      if(TextUtils.equals("com.renviro.talk.action.SSO_STATE_CHANGED", intent.getAction())) {
         try {
            if(SsoState.valueOf(intent.getStringExtra("com.renviro.talk.extras.SSO_STATE")) == SsoState.VALID) {
               this.owner.retryCount.getAndSet(0);
               this.owner.connectBeacon();
            }
         } catch (Exception e) {
         }
      }

   }
}
