/*
 * Click listener bound to one TransferItem that forwards every click to the MediaAdapter's
 * openMediaAction for that item. The item is final, so acting on another item needs a new
 * listener.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.media.MediaRecyclerFragment;

public final class MediaItemDeleteClickListener implements View.OnClickListener
{
  private final TransferItem item;
  private final MediaRecyclerFragment.MediaAdapter listener;

  public MediaItemDeleteClickListener(MediaRecyclerFragment.MediaAdapter paramMediaAdapter, TransferItem paramTransferItem)
  {
    this.listener = paramMediaAdapter;
    this.item = paramTransferItem;
  }

  @Override public final void onClick(View paramView)
  {
    this.listener.openMediaAction(this.item);
  }
}
