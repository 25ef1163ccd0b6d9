package app.core;

/**
 * Each call() reads the media row of one message anew.
 */
final class MediaFetchSource implements aDj {
    private final MediaManager manager;
    private final String mediaId;

    MediaFetchSource(MediaManager manager, String mediaId) {
        this.manager = manager;
        this.mediaId = mediaId;
    }

    @Override
    public final Object call() {
        return manager.getMediaOptional(mediaId);
    }
}
