/*
 * Click handler bound to one grid item: a tap calls the adapter's onItemRetry with the item
 * captured at construction.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.media.MediaGridAdapter;

public final class MediaItemSelectListener implements View.OnClickListener {
  private final MediaGridAdapter adapter;
  private final TransferItem item;

  public MediaItemSelectListener(MediaGridAdapter adapter, TransferItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    adapter.onItemRetry(item);
  }
}
