/*
 * Long-press listener that returns the adapter's onMessageLongClick result for the captured holder
 * and message. Returning true consumes the press, so Android then delivers no ordinary click for
 * that touch.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatMessageAdapter;

public final class MessageLongClickListener implements View.OnLongClickListener {
  private final ChatMessageAdapter adapter;
  private final ChatMessageAdapter.MessageViewHolder holder;
  private final MediaEntry message;

  public MessageLongClickListener(ChatMessageAdapter adapter,
      ChatMessageAdapter.MessageViewHolder holder, MediaEntry message) {
    this.adapter = adapter;
    this.holder = holder;
    this.message = message;
  }

  @Override public final boolean onLongClick(View view) {
    return adapter.onMessageLongClick(holder, message);
  }
}
