/*
 * Watches content changes for a MediaRecyclerFragment. When the changed Uri is a media update Uri,
 * it takes the media id from it and has the fragment's connectionManager fetch that media, with a
 * MediaItemChangeListener receiving the result.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.renviro.ontalk.ui.media.MediaRecyclerFragment;

public final class MediaContentObserver extends ContentObserver
{
  final MediaRecyclerFragment fragment;

  public MediaContentObserver(MediaRecyclerFragment paramMediaRecyclerFragment, Handler paramHandler)
  {
    // The Handler decides which thread onChange is delivered on.
    super(paramHandler);
    this.fragment = paramMediaRecyclerFragment;
  }

  @Override public final void onChange(boolean paramBoolean, Uri paramUri)
  {
    // Changes to any other Uri are ignored.
    if (TalkContract.Medias.isUpdateMediaUri(paramUri))
    {
      String str = TalkContract.Medias.getMediaId(paramUri);
      this.fragment.connectionManager.fetchMedia(str, new MediaItemChangeListener(this));
    }
  }
}
