/*
 * Receives a fetched media state for one starred item and updates that item's row if the adapter
 * still lists it; errors and completion are ignored.
 */
package app.core;

import com.renviro.ontalk.ui.star.StarListActivity;

final class StarItemCallback implements ResultCallback {
  private StarListObserver observer;
  private ChatItemWrapper item;

  StarItemCallback(StarListObserver observer, ChatItemWrapper item) {
    this.observer = observer;
    this.item = item;
  }

  @Override public final void onSuccess(Object result) {
    TransferItem state = (TransferItem) result;
    int index;
    // The index is looked up when the result arrives; -1 means the item is no longer listed, and a
    // null state also skips the update.
    if (state != null && (index = StarListActivity.getAdapter(observer.activity).indexOfItem(item)) != -1) {
      StarListActivity.getAdapter(observer.activity).updateItemMedia(state, index);
    }
  }

  @Override public final void onError(Throwable e) {
  }

  @Override public final void onComplete() {
  }
}
