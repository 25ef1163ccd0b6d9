/*
 * Click listener for a whole list row: a tap asks ShareListAdapter.toggleSelection to report the
 * captured item as selected or removed, depending on whether its UUID is already in selectedItems.
 */
package app.core;

import android.view.View;

/**
 * A {@code OnClickListener} implementation for a {@link ShareListAdapter} item.
 */

final class ItemClickListener4 implements View.OnClickListener {
    private final int position;
    private final ShareListAdapter adapter;
    private final TrackableItem item;

    public ItemClickListener4(ShareListAdapter adapter, TrackableItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.toggleSelection(item);
    }
}
