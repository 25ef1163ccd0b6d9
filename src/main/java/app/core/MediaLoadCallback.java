/*
 * Takes a fetched media item and copies its state onto the matching entry in the media viewer
 * activity's list, found by description through the activity's position map. Errors and completion
 * are ignored.
 */
package app.core;

import com.renviro.ontalk.ui.media.MediaViewerPagerActivity;

final class MediaLoadCallback implements ResultCallback {
    private MediaObserver observer;

    MediaLoadCallback(MediaObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSuccess(Object data) {
        Integer position;
        TransferItem result = (TransferItem) data;
        // Nothing happens when the activity is finishing, when the result is null, or when the
        // description has no position.
        if (!observer.activity.isFinishing() && result != null) {
            position = (Integer) MediaViewerPagerActivity.getItemPositions(observer.activity).get(result.getDescription());
            if (position != null) {
                ((TransferItem) MediaViewerPagerActivity.getMediaItems(observer.activity).get(position)).setState(result.getState());
            }
        }
    }
}
