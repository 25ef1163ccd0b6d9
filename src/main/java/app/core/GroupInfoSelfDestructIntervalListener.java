/*
 * Action2 subclass that, when executed, calls onGroupSelfDestructIntervalClicked on the activity
 * passed to its constructor together with a GroupInfoActivity_ViewBinding.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;
import com.renviro.ontalk.ui.conversation.GroupInfoActivity_ViewBinding;

public final class GroupInfoSelfDestructIntervalListener extends Action2 {

  private GroupInfoActivity_ViewBinding binding;
  private GroupInfoActivity activity;

  public GroupInfoSelfDestructIntervalListener(GroupInfoActivity_ViewBinding binding, GroupInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public final void execute() {
    activity.onGroupSelfDestructIntervalClicked();
  }
}
