/*
 * Adapts the leave callback to ValueHandler: each value is cast to Boolean and passed to
 * onSuccess, so a value of any other type throws ClassCastException.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

final class LeaveSuccessConsumer implements ValueHandler {

  private final GroupInfoActivity.LeaveCallback callback;

  @Override public final void handle(final Object value) {
    this.callback.onSuccess((Boolean) value);
  }

  public LeaveSuccessConsumer(final GroupInfoActivity.LeaveCallback callback) {
    this.callback = callback;
  }
}
