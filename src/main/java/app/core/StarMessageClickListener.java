package app.core;

import android.view.View;

import com.renviro.ontalk.ui.star.StarListAdapter;
import app.core.StarListResponse.StarItem;

public final class StarMessageClickListener implements View.OnClickListener {
  private final StarListAdapter adapter;
  private final MediaEntry message;
  private final StarItem item;
  private final StarListAdapter.MessageViewHolder viewHolder;

  /**
   * The Message2 is stored as a MediaEntry. It is passed to the adapter together with the item
   * and holder captured when the row was bound.
   */
  public StarMessageClickListener(StarListAdapter adapter, Message2 message, StarItem item, StarListAdapter.MessageViewHolder viewHolder) {
    this.adapter = adapter;
    this.message = message;
    this.item = item;
    this.viewHolder = viewHolder;
  }

  @Override public final void onClick(View v) {
    adapter.onMessageClick(message, item, viewHolder);
  }
}
