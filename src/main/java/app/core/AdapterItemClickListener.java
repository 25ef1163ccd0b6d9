/*
 * Binds one list item and its view holder to a click listener that hands both to the adapter's
 * handleItemClicked, so the adapter decides what a click on that row does.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renviro.common.widget.RecyclerViewAdapter;

public final class AdapterItemClickListener
    implements View.OnClickListener
{
    private final RecyclerViewAdapter adapter;
    private final TrackableItem item;
    private final RecyclerView.ViewHolder holder;

    public AdapterItemClickListener(RecyclerViewAdapter adapter, TrackableItem item, RecyclerView.ViewHolder holder)
    {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    public final void onClick(View view)
    {
        // The item and holder are fixed when the listener is built, so a click always reports the
        // pair that was passed in.
        adapter.handleItemClicked(item, holder);
    }
}
