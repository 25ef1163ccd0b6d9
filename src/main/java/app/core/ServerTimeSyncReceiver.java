/*
 * Broadcast receiver that rebinds every chat row through notifyDataSetChanged when one specific
 * action arrives; intents with any other action are ignored.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renviro.ontalk.ui.conversation.ChatMessageFragment;

public final class ServerTimeSyncReceiver extends BroadcastReceiver {
  private ChatMessageFragment fragment;

  public ServerTimeSyncReceiver(ChatMessageFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override public final void onReceive(Context context, Intent intent) {
    // Calling equals on the constant avoids a NullPointerException when the intent carries no
    // action.
    if ("com.renviro.talk.action.XMPP_SERVER_TIME_SYNC".equals(intent.getAction())) {
      ChatMessageFragment.getAdapter(fragment).notifyDataSetChanged();
    }
  }
}
