/*
 * Click listener bound to one SortableRecord. It passes the record to the MediaAdapter's listener,
 * which is read at click time, so a listener set later still receives it; with none set, the click
 * does nothing.
 */
package app.core;

import android.view.View;

final class ItemClickListener3 implements View.OnClickListener {
    private MediaAdapter owner;
    private SortableRecord item;

    ItemClickListener3(MediaAdapter owner, SortableRecord item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onItemClick(this.item);
        }

    }
}
