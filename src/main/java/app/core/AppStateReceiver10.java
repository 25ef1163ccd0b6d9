/*
 * Listens for the app-state-changed broadcast and, when the state extra names SIGNED_IN, asks the
 * owning push provider to register through registerIfEnabled. Any other state is ignored, and a
 * missing or unknown extra makes valueOf throw, which is caught and dropped.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class AppStateReceiver10 extends BroadcastReceiver {
   private GooglePlayPushProvider owner;

   AppStateReceiver10(GooglePlayPushProvider owner) {
      this.owner = owner;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      if(TextUtils.equals(intent.getAction(), "com.renviro.talk.action.APP_STATE_CHANGED")) {
         try {
            if(SignInState.valueOf(intent.getStringExtra("com.renviro.talk.extras.APP_STATE")) == SignInState.SIGNED_IN) {
               GooglePlayPushProvider.registerIfEnabled(this.owner);
            }
         } catch (Exception e) {
         }
      }

   }
}
