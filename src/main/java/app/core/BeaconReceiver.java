/*
 * Handles two broadcasts for the owning beacon provider. The reconnect action calls connectBeacon
 * unconditionally. Screen-on first resets the retry counter to zero, then reconnects only if the
 * provider is not connected, checking that flag under the provider's lock.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class BeaconReceiver extends BroadcastReceiver {
   private BeaconPushProvider owner;

   BeaconReceiver(BeaconPushProvider owner) {
      this.owner = owner;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      if(TextUtils.equals("com.renviro.talk.action.BEACON_RECONNECT", intent.getAction())) {
         this.owner.connectBeacon();
      } else if(TextUtils.equals("android.intent.action.SCREEN_ON", intent.getAction())) {
         BeaconPushProvider provider = this.owner;
         provider.retryCount.getAndSet(0);
         synchronized(provider.lock) {
            if(!provider.connected) {
               provider.connectBeacon();
            }
         }
      }

   }
}
