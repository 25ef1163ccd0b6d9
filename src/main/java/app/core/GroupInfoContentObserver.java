/*
 * Content observer that, on each change notification delivered through the given Handler, reloads
 * the activity's conversation and then its self-destruct timer, in that order; selfChange and uri
 * are ignored.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

public final class GroupInfoContentObserver extends ContentObserver {

  private GroupInfoActivity activity;

  public GroupInfoContentObserver(GroupInfoActivity activity, Handler handler) {
    super(handler);
    this.activity = activity;
  }

  @Override
  public final void onChange(boolean selfChange, Uri uri) {
    GroupInfoActivity.reloadConversation(activity);
    GroupInfoActivity.loadSelfDestructTimerStatic(activity);
  }
}
