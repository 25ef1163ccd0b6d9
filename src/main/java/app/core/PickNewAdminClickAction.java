/*
 * Wraps NominateGroupAdminActivity's new-admin picker as a ClickAction, keeping the view binding
 * and the activity given at construction.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.NominateGroupAdminActivity;
import com.renviro.ontalk.ui.conversation.NominateGroupAdminActivity_ViewBinding;

public final class PickNewAdminClickAction

  extends ClickAction {

  private NominateGroupAdminActivity_ViewBinding binding;
  private NominateGroupAdminActivity activity;

  public PickNewAdminClickAction(NominateGroupAdminActivity_ViewBinding binding, NominateGroupAdminActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public final void execute() {

    // Fires on every execute with no guard, so each trigger opens the picker path again.
    activity.onPickNewAdminClick();

  }

}
