/*
 * Routes three state-change broadcasts to static Booking handlers for the stored group manager:
 * the app state as a SignInState, and the XMPP and portal states as AuthState. Each state arrives
 * by name in a string extra and is turned into its enum with valueOf. Broadcasts with any other
 * action are ignored.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StateChangeReceiver extends BroadcastReceiver {

  private Booking groupManager;

  StateChangeReceiver(Booking groupManager) {
    this.groupManager = groupManager;
  }

  @Override
  public final void onReceive(Context ctx, Intent intent) {
    if ("com.renviro.talk.action.APP_STATE_CHANGED".equals(intent.getAction())) {
      try {
        // A missing extra makes valueOf throw NullPointerException, and a name that matches no
        // constant makes it throw IllegalArgumentException. Both, like any exception from the
        // handler, are swallowed, so such a broadcast changes nothing.
        Booking.onAppStateChanged(this.groupManager, SignInState.valueOf(intent.getStringExtra("com.renviro.talk.extras.APP_STATE")));
      } catch (Exception ignored) {
      }
    } else if ("com.renviro.talk.action.ACTION_XMPP_STATE_CHANGED".equals(intent.getAction())) {
      try {
        // Same parsing and same silent drop as the app-state branch, but the extra is parsed as an
        // AuthState.
        Booking.onXmppStateChanged(this.groupManager, AuthState.valueOf(intent.getStringExtra("com.renviro.talk.extras.EXTRA_XMPP_STATE")));
      } catch (Exception ignored) {
      }
    } else if ("com.renviro.talk.action.PORTAL_STATE_CHANGED".equals(intent.getAction())) {
      try {
        Booking.onPortalStateChanged(this.groupManager, AuthState.valueOf(intent.getStringExtra("com.renviro.talk.extras.PORTAL_STATE")));
      } catch (Exception ignored) {
      }
    }
  }
}
