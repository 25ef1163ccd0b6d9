/*
 * Broadcast receiver that acts only on the sync-state-changed action, turning the state-name extra
 * into a SyncState for MainListActivity.handleSyncState.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renviro.ontalk.ui.MainListActivity;

public final class SyncStateReceiver
  extends BroadcastReceiver
{
  private MainListActivity activity;
  
  public SyncStateReceiver(MainListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if ("com.renviro.talk.action.ACTION_SYNC_STATE_CHANGED".equals(intent.getAction())) {
      // Enum valueOf is strict: a missing extra throws NullPointerException and an unknown name
      // throws IllegalArgumentException.
      MainListActivity.handleSyncState(activity, ConversationSyncManager.SyncState.valueOf(intent.getStringExtra("com.renviro.talk.extras.EXTRA_SYNC_STATE")));
    }
  }
}
