/*
 * Long-click handler for a starred list row. It passes the row's holder and item to the adapter's
 * onItemViewLongClick.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.star.StarListAdapter;

public final class StarItemLongClickListener implements View.OnLongClickListener {
  private final StarListAdapter adapter;
  private final StarListAdapter.MessageViewHolder viewHolder;
  private final MessageHolder item;

  public StarItemLongClickListener(StarListAdapter adapter, StarListAdapter.MessageViewHolder viewHolder, MessageHolder item) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
    this.item = item;
  }

  @Override public final boolean onLongClick(View v) {
    // The adapter's result is returned as is; true consumes the press, so no click follows.
    return adapter.onItemViewLongClick(viewHolder, item);
  }
}
