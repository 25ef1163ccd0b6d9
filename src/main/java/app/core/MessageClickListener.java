/*
 * Click listener that passes the message and view holder captured at construction to the adapter's
 * onMessageClick. The clicked view argument is ignored, so each instance is bound to exactly one
 * row's message.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatMessageAdapter;

public final class MessageClickListener implements View.OnClickListener {
  private final ChatMessageAdapter adapter;
  private final MediaEntry message;
  private final ChatMessageAdapter.MessageViewHolder holder;

  public MessageClickListener(ChatMessageAdapter adapter, MediaEntry message,
      ChatMessageAdapter.MessageViewHolder holder) {
    this.adapter = adapter;
    this.message = message;
    this.holder = holder;
  }

  @Override public final void onClick(View view) {
    adapter.onMessageClick(message, holder);
  }
}
