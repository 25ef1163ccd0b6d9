/*
 * Dialog button handler that hands the clicked dialog to the activity's onLeaveConfirmed; the
 * button index is not passed on, so every attached button triggers the same call.
 */
package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

public final class GroupInfoDialogClickListener implements DialogInterface.OnClickListener {

  private final GroupInfoActivity activity;

  public GroupInfoDialogClickListener(GroupInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.activity.onLeaveConfirmed(dialog);
  }
}
