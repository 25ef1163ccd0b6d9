/*
 * Routes a row checkbox click back to the adapter's onItemClick with the position and item
 * captured when the row was bound, so that row's check toggles.
 */
package app.core;

import android.view.View;

final class ItemCheckListener implements View.OnClickListener {
    /**
     * This is the position as of binding. It is not refreshed if rows move before the next bind
     * replaces this listener.
     */
    private final int position;
    private final ConversationInfoView item;
    private final SelectableContactAdapter adapter;

    public ItemCheckListener(SelectableContactAdapter adapter, int position, ConversationInfoView item) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        return;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onItemClick(this.position, this.item);
        return;
    }
}
