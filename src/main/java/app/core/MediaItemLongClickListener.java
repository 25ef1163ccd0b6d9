/*
 * Long-click handler for one grid cell. It passes the captured view holder and item to the
 * adapter's onOverlayLongClick, and that method's boolean tells the view whether the long click
 * was consumed.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.media.MediaGridAdapter;

public final class MediaItemLongClickListener implements View.OnLongClickListener {
  private final MediaGridAdapter adapter;
  private final MediaGridAdapter.GridItemViewHolder holder;
  private final TransferItem item;

  public MediaItemLongClickListener(MediaGridAdapter adapter,
      MediaGridAdapter.GridItemViewHolder holder, TransferItem item) {
    this.adapter = adapter;
    this.holder = holder;
    this.item = item;
  }

  @Override
  public final boolean onLongClick(View v) {
    return adapter.onOverlayLongClick(holder, item);
  }
}
