/*
 * Click listener that passes the message and view holder captured at construction to the adapter's
 * onMessageAction. The clicked view argument is ignored, so a listener built for one row always
 * reports that row, whatever view it is attached to.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatMessageAdapter;

public final class MessageAltClickListener implements View.OnClickListener {
  private final ChatMessageAdapter adapter;
  private final MediaEntry message;
  private final ChatMessageAdapter.MessageViewHolder holder;

  public MessageAltClickListener(ChatMessageAdapter adapter, MediaEntry message,
      ChatMessageAdapter.MessageViewHolder holder) {
    this.adapter = adapter;
    this.message = message;
    this.holder = holder;
  }

  @Override public final void onClick(View view) {
    adapter.onMessageAction(message, holder);
  }
}
