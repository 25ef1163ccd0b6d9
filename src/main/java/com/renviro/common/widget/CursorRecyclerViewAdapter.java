package com.renviro.common.widget;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import app.core.TrackableItem;

/**
 * The item count stays 0 until a non-null cursor is set.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T extends TrackableItem> extends RecyclerViewAdapter<VH, T> {

    private boolean mDataValid;
    protected Cursor mCursor;

    public CursorRecyclerViewAdapter() {
        mDataValid = false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attach(recyclerView.getContext(), recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        detach(recyclerView.getContext(), recyclerView);
    }

    @Override
    public int getItemCount() {
        return mDataValid && mCursor != null ? mCursor.getCount() : 0;
    }

    /**
     * The replaced cursor is closed here. swapCursor instead hands it back to the caller to close.
     */
    public final void changeCursor(Cursor cursor) {
        final Cursor old = swapCursor(cursor);
        if(old != null) {
            old.close();
        }
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Passing the current cursor again returns null, so changeCursor never closes a cursor
        // still in use. No notification is sent.
        if(newCursor == mCursor) {
            return null;
        }

        final Cursor oldCursor = mCursor;
        mCursor = newCursor;

        if(mCursor != null) {
            mDataValid = true;
        }
        else {
            mDataValid = false;
        }

        // Any real swap, including a swap to null, triggers a full rebind.
        notifyDataSetChanged();

        return oldCursor;
    }

}
