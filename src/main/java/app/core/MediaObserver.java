/*
 * Watches content changes for the media viewer and, only for media-update URIs, fetches the
 * changed media by the id taken from the URI. The MediaLoadCallback it passes reaches the activity
 * through this observer.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.renviro.ontalk.ui.media.MediaViewerPagerActivity;

public final class MediaObserver extends ContentObserver {
    /**
     * Package-visible so MediaLoadCallback can read the activity through it.
     */
    final MediaViewerPagerActivity activity;

    public MediaObserver(MediaViewerPagerActivity activity, Handler handler) {
        // The handler sets which thread onChange runs on.
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        if (TalkContract.Medias.isUpdateMediaUri(uri)) {
            String messageId = TalkContract.Medias.getUpdateMediaSegment(uri);
            MediaViewerPagerActivity.getMediaService(activity).fetchMedia(messageId, new MediaLoadCallback(this));
        }
    }
}
