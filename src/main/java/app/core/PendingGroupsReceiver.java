/*
 * Broadcast receiver that ignores the intent's action and extras; on every broadcast it calls
 * refreshPendingGroups on the group manager it was built with.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PendingGroupsReceiver extends BroadcastReceiver {

  private Booking groupManager;

  PendingGroupsReceiver(Booking groupManager) {
    this.groupManager = groupManager;
  }

  @Override public final void onReceive(Context context, Intent intent) {
    this.groupManager.refreshPendingGroups();
  }
}
