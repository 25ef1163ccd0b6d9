/*
 * Click handler bound to one GroupInfoActivity; each click calls that activity's
 * showBannerIfNeeded, whichever view was clicked.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

public final class GroupInfoActivityClickListener implements View.OnClickListener {

  private final GroupInfoActivity activity;

  public GroupInfoActivityClickListener(GroupInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.showBannerIfNeeded();
  }
}
