package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

public final class ChatErrorConsumer implements ValueHandler {

  private final ChatActivity.ErrorCallback callback;

  /**
   * value must be a Throwable; it is passed to onError unchanged.
   */
  @Override public final void handle(final Object value) {
    this.callback.onError((Throwable) value);
  }

  public ChatErrorConsumer(final ChatActivity.ErrorCallback callback) {
    this.callback = callback;
  }
}
