/*
 * Forwards a click on a grid cell to the adapter, together with the transfer item and view holder
 * captured when the listener was built; the clicked view itself is not passed.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.media.MediaGridAdapter;

public final class MediaGridItemClickListener implements View.OnClickListener {
  private final MediaGridAdapter adapter;
  private final MediaGridAdapter.GridItemViewHolder holder;
  private final TransferItem item;

  public MediaGridItemClickListener(MediaGridAdapter mediaGridAdapter, TransferItem transferItem, MediaGridAdapter.GridItemViewHolder gridItemViewHolder) {
    adapter = mediaGridAdapter;
    item = transferItem;
    holder = gridItemViewHolder;
  }

  @Override
  public final void onClick(View view) {
    adapter.onItemClick(item, holder);
  }
}
