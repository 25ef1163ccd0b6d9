/*
 * Click listener bound to one TransferItem that forwards every click to the MediaAdapter's
 * cancelTransfer for that item. The item is final, so acting on another item needs a new listener.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.media.MediaRecyclerFragment;

public final class MediaItemSecondaryClickListener implements View.OnClickListener
{
  private final TransferItem item;
  private final MediaRecyclerFragment.MediaAdapter listener;

  @Override public final void onClick(View paramView)
  {
    this.listener.cancelTransfer(this.item);
  }

  public MediaItemSecondaryClickListener(MediaRecyclerFragment.MediaAdapter paramMediaAdapter, TransferItem paramTransferItem)
  {
    this.listener = paramMediaAdapter;
    this.item = paramTransferItem;
  }
}
