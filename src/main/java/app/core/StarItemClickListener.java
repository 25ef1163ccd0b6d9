/*
 * Click handler for one row of the starred list. It forwards the row's item and view holder to the
 * adapter's onItemClick.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.star.StarListAdapter;

public final class StarItemClickListener implements View.OnClickListener {
  private final StarListAdapter adapter;
  private final MessageHolder item;
  private final StarListAdapter.MessageViewHolder viewHolder;

  public StarItemClickListener(StarListAdapter adapter, MessageHolder item, StarListAdapter.MessageViewHolder viewHolder) {
    this.adapter = adapter;
    this.item = item;
    this.viewHolder = viewHolder;
  }

  @Override public final void onClick(View v) {
    // Item and holder are the ones captured when the listener was made.
    adapter.onItemClick(item, viewHolder);
  }
}
