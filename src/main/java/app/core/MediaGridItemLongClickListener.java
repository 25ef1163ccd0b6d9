/*
 * Forwards a long click on a grid cell to the adapter with the holder and item captured at
 * construction.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.media.MediaGridAdapter;

public final class MediaGridItemLongClickListener implements View.OnLongClickListener {
  private final MediaGridAdapter adapter;
  private final MediaGridAdapter.GridItemViewHolder holder;
  private final TransferItem item;

  public MediaGridItemLongClickListener(MediaGridAdapter mediaGridAdapter, MediaGridAdapter.GridItemViewHolder gridItemViewHolder, TransferItem transferItem) {
    adapter = mediaGridAdapter;
    holder = gridItemViewHolder;
    item = transferItem;
  }

  @Override
  public final boolean onLongClick(View view) {
    // The adapter's answer is returned as-is; true tells the view the long click was consumed.
    return adapter.onItemLongClick(holder, item);
  }
}
