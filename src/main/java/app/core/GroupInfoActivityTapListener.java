/*
 * Click handler holding one GroupInfoActivity; every click on its view calls loadMembers on that
 * activity, ignoring the view.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

public final class GroupInfoActivityTapListener implements View.OnClickListener {

  private final GroupInfoActivity activity;

  public GroupInfoActivityTapListener(GroupInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.loadMembers();
  }
}
