/*
 * Maps each emitted TransferItem to the result of the download manager's mediaFile call for that
 * item.
 */
package app.core;

public final class MediaFileFunction implements Mapper {
    private final MediaDownloadManager downloadManager;

    public MediaFileFunction(final MediaDownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public final Object map(Object p1) {
        return this.downloadManager.mediaFile(((TransferItem)p1));
    }
}
