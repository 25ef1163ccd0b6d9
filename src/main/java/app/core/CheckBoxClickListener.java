/*
 * Per-row listener for a list checkbox: a tap hands the captured item and the clicked view to
 * ShareListAdapter.onCheckBoxClick, which reports the item as selected or removed.
 */
package app.core;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
    private final int position;
    private final ShareListAdapter adapter;
    private final TrackableItem item;

    public CheckBoxClickListener(ShareListAdapter adapter, TrackableItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.onCheckBoxClick(item, v);
    }
}
