/*
 * Listens for content changes and, for uris that mark a single media update, asks the media
 * manager to fetch that media; the callback then refreshes its grid cell.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.renviro.ontalk.ui.media.MediaGridActivity;

public final class MediaGridContentObserver extends ContentObserver {
  /**
   * Package-visible so the result callback can reach the activity's grid adapter.
   */
  final MediaGridActivity activity;

  public MediaGridContentObserver(MediaGridActivity activity2, Handler handler) {
    super(handler);
    activity = activity2;
  }

  @Override
  public final void onChange(boolean z, Uri uri) {
    // Reload only the media item the changed uri points at.
    if (TalkContract.Medias.isUpdateMediaUri(uri)) {
      String updateMediaSegment = TalkContract.Medias.getUpdateMediaSegment(uri);
      activity.mediaManager.fetchMedia(updateMediaSegment, new MediaGridResultCallback(this));
    }
  }
}
