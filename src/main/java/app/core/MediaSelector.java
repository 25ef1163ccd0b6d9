package app.core;

import rx.functions.Func1;

/**
 * Replaces the stream's placeholder with the size in bytes of the media folder.
 */
final class MediaSelector implements Func1<Long, Long> {
    private final MediaManager mediaManager;

    MediaSelector(MediaManager mediaManager) {
        this.mediaManager = mediaManager;
    }

    @Override
    public final Long call(Long ignored) {
        return mediaManager.getMediaDirSize();
    }
}
