/*
 * Each click is passed to the group-creation activity's onGroupSelfDestructSwitchClicked handler.
 * The activity is the one given to the constructor.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.CreateNewGroupStep2Activity;
import com.renviro.ontalk.ui.conversation.CreateNewGroupStep2Activity_ViewBinding;

public final class SelfDestructSwitchListener extends ClickAction {
  private  CreateNewGroupStep2Activity_ViewBinding binding;

  private  CreateNewGroupStep2Activity activity;

  public SelfDestructSwitchListener (CreateNewGroupStep2Activity_ViewBinding binding, CreateNewGroupStep2Activity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public final void onClick() {
    // If the activity given at construction was null, a NullPointerException is thrown here.
    activity.onGroupSelfDestructSwitchClicked();
  }
}
