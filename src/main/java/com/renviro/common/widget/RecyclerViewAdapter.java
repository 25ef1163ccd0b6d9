/*
 * Base adapter that builds rows through an inflater themed by a stored font preference and turns
 * row clicks into selections reported to the hosting context. Subclasses supply createHolder,
 * getItem and bindHolder, and onBindViewHolder wires each row's click to handleItemClicked before
 * bindHolder runs. attach must run before binding, because it sets the context, inflater and host.
 * The last selected position lets a new multi-pane selection redraw both rows, and saveState and
 * restoreState carry it in a Bundle.
 */
package com.renviro.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.core.AppComponentHost;
import app.core.AttachmentHost;
import app.core.Injectable;
import app.core.ThemedContextWrapper;
import app.core.TrackableItem;

public abstract class RecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T
        extends TrackableItem> extends RecyclerView.Adapter<VH> implements Injectable {
    protected Context mContext;
    protected LayoutInflater mInflater;

    protected RecyclerView mRecyclerView;
    private AttachmentHost mMultiPaneListener;

    public void attach(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
        // The application context must implement AppComponentHost, or this cast throws
        // ClassCastException.
        inject(((AppComponentHost) mContext.getApplicationContext()).getComponent());

        // pick the chat text style from the user's font preference
        int textAppearance;
        // The preference is stored as a string: a missing key reads as "0" and takes the default
        // case, while a non-integer string makes parseInt throw NumberFormatException.
        switch (Integer.parseInt(mContext.getSharedPreferences(mContext.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).getString("pref_chat_font", "0"))) {
            case -1:
                textAppearance = 2131493039;
                break;
            case 1:
                textAppearance = 2131493037;
                break;
            default:
                textAppearance = 2131493038;
                break;
        }

        mInflater = LayoutInflater.from(
                new ThemedContextWrapper(mContext, textAppearance));

        // Only an AttachmentHost context receives selections; otherwise the listener stays null
        // and handleItemClicked returns at once.
        if (mContext instanceof AttachmentHost) {
            mMultiPaneListener = ((AttachmentHost) mContext);
        }
    }


    public void detach(Context context, RecyclerView recyclerView) {
        mContext = null;
        mRecyclerView = null;
        mInflater = null;
        mMultiPaneListener = null;
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public abstract VH createHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Cleared first so that a recycled holder whose new item is null keeps no click handler
        // from its previous row.
        holder.itemView.setOnClickListener(null);
        final T item = getItem(position);
        if (item == null) return;

        holder.itemView.setOnClickListener(view -> handleItemClicked(item, holder));

        bindHolder(holder, position, item);
    }

    public abstract void bindHolder(VH holder, int position, T item);

    private static final String STATE_LAST_SELECTED_POSITION =
            "com.renviro.talk.states.STATE_LAST_SELECTED_POSITION";


    /*
    / The position of the item clicked last,
    / refreshed after a new selection is made.
     */
    private int mLastSelectedPosition = RecyclerView.NO_POSITION;

    public abstract T getItem(int position);

    public void handleItemClicked(T item, VH holder) {
        if (mMultiPaneListener == null)
            return;

        mMultiPaneListener.onItemSelected(item);

        // Rows are redrawn only in multi-pane mode when the host's selected item has the clicked
        // item's uuid; for example, clicking position 5 after position 2 redraws rows 5 and 2,
        // then stores 5.
        if (mMultiPaneListener.isMultiPane() &&
                mMultiPaneListener.getSelectedItem() != null &&
                (TextUtils.equals(item.getUuid(),
                        mMultiPaneListener.getSelectedItem().getUuid()))) {
            notifyItemChanged(holder.getAdapterPosition());
            if (mLastSelectedPosition >= 0) {
                notifyItemChanged(mLastSelectedPosition);
            }

            mLastSelectedPosition = holder.getAdapterPosition();
        }
    }

    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putInt(STATE_LAST_SELECTED_POSITION,
                mLastSelectedPosition);
        return bundle;
    }

    public void restoreState(Bundle state) {
        if (state == null)
            return;

        // A Bundle without this key gives 0, not NO_POSITION.
        mLastSelectedPosition = state.getInt(STATE_LAST_SELECTED_POSITION);
    }
}
