package app.core;

import android.view.View;

import com.renviro.ontalk.ui.star.StarListAdapter;

public final class StarMessageClickListener implements View.OnClickListener {
  private final StarListAdapter adapter;
  private final MediaEntry message;
  private final MessageHolder item;
  private final StarListAdapter.MessageViewHolder viewHolder;

  /**
   * The Message2 is stored as a MediaEntry. It is passed to the adapter together with the item
   * and holder captured when the row was bound.
   */
  public StarMessageClickListener(StarListAdapter adapter, MessageItem message, MessageHolder item, StarListAdapter.MessageViewHolder viewHolder) {
    this.adapter = adapter;
    this.message = message;
    this.item = item;
    this.viewHolder = viewHolder;
  }

  @Override public final void onClick(View v) {
    adapter.onAttachmentClick(message, item, viewHolder);
  }
}
