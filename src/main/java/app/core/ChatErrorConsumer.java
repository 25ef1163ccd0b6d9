package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

public final class ChatErrorConsumer implements ValueHandler {

  /** Has no callback: the error is dropped. */
  public static final ChatErrorConsumer INSTANCE = new ChatErrorConsumer((ChatActivity.ChatCallback) null);

  private final ChatActivity.ErrorCallback callback;

  private final ChatActivity.ChatCallback chatCallback;

  /**
   * value must be a Throwable; it is passed to onError unchanged. Made with a ChatCallback, which
   * may be null, the error goes to that callback, or is dropped when it is null.
   */
  @Override public final void handle(final Object value) {
    if (this.callback == null) {
      Throwable t = (Throwable) value;
      t.getMessage();
      if (this.chatCallback != null) {
        this.chatCallback.onError(t);
      }
      return;
    }
    this.callback.onError((Throwable) value);
  }

  public ChatErrorConsumer(final ChatActivity.ErrorCallback callback) {
    this.callback = callback;
    this.chatCallback = null;
  }

  public ChatErrorConsumer(final ChatActivity.ChatCallback callback) {
    this.callback = null;
    this.chatCallback = callback;
  }
}
