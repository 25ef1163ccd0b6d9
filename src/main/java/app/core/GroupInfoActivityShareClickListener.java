/*
 * Each click reads the activity's current conversation through the static getConversation and
 * passes both to showLeaveDialog, so the conversation is taken at click time.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

public final class GroupInfoActivityShareClickListener implements View.OnClickListener {

  private GroupInfoActivity activity;

  public GroupInfoActivityShareClickListener(GroupInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    GroupInfoActivity.showLeaveDialog(activity, GroupInfoActivity.getConversation(activity));
  }
}
