/*
 * Wraps NominateGroupAdminActivity's dismiss handler as a ClickAction, storing the view binding
 * and the activity passed in.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.NominateGroupAdminActivity;
import com.renviro.ontalk.ui.conversation.NominateGroupAdminActivity_ViewBinding;

public final class DismissClickAction

  extends ClickAction {

  private NominateGroupAdminActivity_ViewBinding binding;
  private NominateGroupAdminActivity activity;

  public DismissClickAction(NominateGroupAdminActivity_ViewBinding binding, NominateGroupAdminActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public final void execute() {

    // Runs on every fire with no state check, so firing twice calls onDismiss twice.
    activity.onDismiss();

  }

}
