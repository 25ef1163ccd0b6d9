package app.core;

import android.view.View;

import com.renviro.ontalk.ui.star.StarListAdapter;
import app.core.StarListResponse.StarItem;

public final class StarItemLongClickListener implements View.OnLongClickListener {
  private final StarListAdapter adapter;
  private final StarListAdapter.MessageViewHolder viewHolder;
  private final StarItem item;

  public StarItemLongClickListener(StarListAdapter adapter, StarListAdapter.MessageViewHolder viewHolder, StarItem item) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
    this.item = item;
  }

  /**
   * Returns the adapter's result. Returning true consumes the long press, so no click follows it.
   */
  @Override public final boolean onLongClick(View v) {
    return adapter.onItemLongClick(viewHolder, item);
  }
}
