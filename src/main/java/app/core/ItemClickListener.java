/*
 * Forwards a click on a row's action button to its adapter, together with the call record captured
 * when the row was bound.
 */
package app.core;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
  private final ConversationAdapter adapter;
  private final CallRecord2 item;

  public ItemClickListener(ConversationAdapter adapter, CallRecord2 item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    adapter.notifyItemClicked(item);
  }
}
