/*
 * Adapts a ChatActivity listener to the aDg interface, forwarding each ॱ call to the listener's
 * onComplete.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

public final class ChatCompleteAction implements aDg {
  private final ChatActivity.Listener listener;

  @Override public final void ॱ() {
    listener.onComplete();
  }

  public ChatCompleteAction(ChatActivity.Listener listener) {
    this.listener = listener;
  }
}
