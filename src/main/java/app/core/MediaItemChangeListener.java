/*
 * Fetch callback that copies a fetched item's state and remote URL onto the matching entry of the
 * fragment's item list and redraws that row. Completion and errors are ignored.
 */
package app.core;

import com.renviro.ontalk.ui.media.MediaRecyclerFragment;

final class MediaItemChangeListener implements ResultCallback
{
  private MediaContentObserver observer;

  MediaItemChangeListener(MediaContentObserver paramMediaContentObserver)
  {
    this.observer = paramMediaContentObserver;
  }

  @Override public final void onComplete() {}

  @Override public final void onError(Throwable paramThrowable) {}

  @Override public final void onSuccess(Object paramObject)
  {
    boolean bool;
    int i;
    // A null result, or an item not in the list, leaves the list and the adapter untouched.
    // Matching uses the list's equals, and a result of another type throws ClassCastException.
    if (paramObject != null) {
      bool = MediaRecyclerFragment.getItems(this.observer.fragment).contains((TransferItem)paramObject);
    } else {
      bool = false;
    }
    if (bool)
    {
      // indexOf returns the first equal entry, so when the list holds duplicates only that one is
      // updated.
      i = MediaRecyclerFragment.getItems(this.observer.fragment).indexOf((TransferItem)paramObject);
      ((TransferItem)MediaRecyclerFragment.getItems(this.observer.fragment).get(i)).setState(((TransferItem)paramObject).getState());
      ((TransferItem)MediaRecyclerFragment.getItems(this.observer.fragment).get(i)).setRemoteUrl(((TransferItem)paramObject).getRemoteUrl());
      // Only row i is rebound, not the whole list.
      MediaRecyclerFragment.getAdapter(this.observer.fragment).notifyItemChanged(i);
    }
  }
}
