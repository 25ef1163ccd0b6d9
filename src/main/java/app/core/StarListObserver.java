/*
 * Watches content changes for media updates. When the updated media matches an item the starred
 * list shows, it fetches the new state and hands it to a StarItemCallback; every other URI is
 * ignored.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.renviro.ontalk.ui.star.StarListActivity;

public final class StarListObserver extends ContentObserver {
  final StarListActivity activity;

  public StarListObserver(StarListActivity activity, Handler handler) {
    super(handler);
    this.activity = activity;
  }

  @Override public final void onChange(boolean selfChange, Uri uri) {
    if (TalkContract.Medias.isUpdateMediaUri(uri)) {
      String mediaId;
      String key = mediaId = TalkContract.Medias.getUpdateMediaSegment(uri);
      // A probe item used only to test membership in the adapter; its other fields are zero or
      // null.
      ChatItemWrapper message = new ChatItemWrapper(new MessageItem(0L, mediaId, 0L, null));
      if (StarListActivity.getAdapter(activity).containsItem(message)) {
        StarListActivity.getPresenter(activity).fetchMedia(key, new StarItemCallback(this, message));
      }
    }
  }
}
