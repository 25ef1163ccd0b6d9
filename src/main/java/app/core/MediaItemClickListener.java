/*
 * Click handler bound to one grid item: a tap calls the adapter's onItemOpen with the item
 * captured when this listener was created.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.media.MediaGridAdapter;

public final class MediaItemClickListener implements View.OnClickListener {
  private final MediaGridAdapter adapter;
  private final TransferItem item;

  public MediaItemClickListener(MediaGridAdapter adapter, TransferItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    adapter.onItemOpen(item);
  }
}
