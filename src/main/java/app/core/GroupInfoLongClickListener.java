/*
 * Long-press handler that copies the current conversation's getJid() value to the clipboard as
 * plain text labeled with invite_link_label, then calls showLoadErrorToast; with no conversation
 * it copies nothing but still consumes the press.
 */
package app.core;

import android.content.ClipData;
import android.view.View;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

public final class GroupInfoLongClickListener implements View.OnLongClickListener {

  private GroupInfoActivity activity;

  public GroupInfoLongClickListener(GroupInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onLongClick(View v) {
    if (GroupInfoActivity.getConversation(activity) != null) {
      ClipData clipData = ClipData.newPlainText(activity.getString(R.string.invite_link_label),
        GroupInfoActivity.getConversation(activity).getJid());
      activity.clipboardManager.setPrimaryClip(clipData);
      GroupInfoActivity.showLoadErrorToast(activity);
    }
    return true;
  }
}
