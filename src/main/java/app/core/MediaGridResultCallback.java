/*
 * Handles the fetch result started by the media-grid content observer by redrawing the fetched
 * item's cell in the grid adapter.
 */
package app.core;

import com.renviro.ontalk.ui.media.MediaGridActivity;
import com.renviro.ontalk.ui.media.MediaGridAdapter;

final class MediaGridResultCallback implements ResultCallback {
  private MediaGridContentObserver observer;

  MediaGridResultCallback(MediaGridContentObserver mediaGridContentObserver) {
    observer = mediaGridContentObserver;
  }

  @Override
  public final void onSuccess(Object obj) {
    TransferItem transferItem = (TransferItem) obj;
    MediaGridAdapter mediaGridAdapter = observer.activity.getMediaFragment().adapter;
    // Null means the item is not in the adapter's list, so no cell is notified.
    Integer indexOf = mediaGridAdapter.items.getPositionOf(transferItem);
    if (indexOf != null) {
      mediaGridAdapter.notifyItemChanged(indexOf.intValue());
    }
  }

  /**
   * Fetch errors and completion are ignored; the grid simply stays as drawn.
   */
  @Override
  public final void onError(Throwable th) {
  }

  @Override
  public final void onComplete() {
  }
}
