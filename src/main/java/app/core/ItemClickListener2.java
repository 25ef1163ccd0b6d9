/*
 * Click listener that reports a fixed position and row to ConversationAdapter2.selectItem.
 */
package app.core;

import android.view.View;

final class ItemClickListener2 implements View.OnClickListener {
    private final ConversationAdapter2 adapter;
    /**
     * Fixed when the listener is built, so a click reports the position from bind time.
     */
    private final int position;
    private final RoomDetails item;

    public ItemClickListener2(ConversationAdapter2 adapter, int position, RoomDetails item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectItem(position, item);
    }
}
