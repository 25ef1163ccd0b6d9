/*
 * Receiver tied to one AccountSettingsFragment: each of three recognised state-change actions
 * posts message 2 to the owner's handler, and any other action is ignored.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StateChangeReceiver2 extends BroadcastReceiver {

  private AccountSettingsFragment owner;

  StateChangeReceiver2(AccountSettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Calling equals on the literal means an intent with no action matches no branch instead of
    // throwing.
    if ("com.renviro.talk.action.SSO_STATE_CHANGED".equals(intent.getAction())) {
      owner.handler.sendEmptyMessage(2);
    } else if ("com.renviro.talk.action.ACTION_XMPP_STATE_CHANGED".equals(intent.getAction())) {
      owner.handler.sendEmptyMessage(2);
    } else if ("com.renviro.talk.action.PORTAL_STATE_CHANGED".equals(intent.getAction())) {
      owner.handler.sendEmptyMessage(2);
    }
  }

}
