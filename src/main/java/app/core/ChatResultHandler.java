package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

public final class ChatResultHandler implements aDh {
  private final ChatActivity.Listener listener;

  /**
   * The result must be a MediaEntry; any other type throws ClassCastException.
   */
  @Override public final void ˊ(Object result) {
    listener.onMessage((MediaEntry) result);
  }

  public ChatResultHandler(ChatActivity.Listener listener) {
    this.listener = listener;
  }
}
