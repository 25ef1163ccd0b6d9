/*
 * Adapts GroupInfoActivity.LeaveCallback to ActionCallback: perform forwards straight to
 * onComplete, with no arguments and no state of its own.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

final class LeaveCompleteAction implements ActionCallback {

  private final GroupInfoActivity.LeaveCallback callback;

  @Override public final void perform() {
    this.callback.onComplete();
  }

  public LeaveCompleteAction(final GroupInfoActivity.LeaveCallback callback) {
    this.callback = callback;
  }
}
