package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatActivity;

/**
 * Click listener forwarding to ChatActivity
 */

public final class ChatClickListener implements View.OnClickListener {
  /**
   * Activity instance
   */
  private final ChatActivity activity;

  /**
   * Creates a ChatClickListener
   */
  public ChatClickListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The clicked view is ignored; every click goes to the activity's fab handler.
    activity.onFabClick();
  }
}
