/*
 * Dialog button handler that captures one RoomDetails when built and, on click, passes it to the
 * activity's leaveConversation; the item is fixed at construction, not looked up at click time.
 */
package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

public final class GroupInfoDialogItemClickListener implements DialogInterface.OnClickListener {

  private final GroupInfoActivity activity;
  private final RoomDetails item;

  public GroupInfoDialogItemClickListener(GroupInfoActivity activity, RoomDetails item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.leaveConversation(item);
  }
}
