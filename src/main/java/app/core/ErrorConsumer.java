package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

final class ErrorConsumer implements ValueHandler {

  private final GroupInfoActivity.LeaveCallback callback;

  /**
   * The value must be a Throwable. A null value throws NullPointerException at getMessage, before
   * onError runs.
   */
  @Override public final void handle(final Object value) {
    Throwable error = (Throwable) value;
    error.getMessage();
    this.callback.onError(error);
  }

  public ErrorConsumer(final GroupInfoActivity.LeaveCallback callback) {
    this.callback = callback;
  }
}
