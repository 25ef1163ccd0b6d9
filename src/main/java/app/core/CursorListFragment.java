/*
 * Base list fragment whose subclasses supply a CursorRecyclerViewAdapter. Each cursor passed to
 * readCursor replaces the adapter's cursor, and the empty state is set from the item count. The
 * layout manager is built in onAttach and cleared in onDetach, so createLayoutManager returns null
 * outside that window. onDestroy closes the cursor the adapter still holds.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import com.renviro.common.widget.CursorRecyclerViewAdapter;
import com.renviro.common.widget.RecyclerViewAdapter;
import com.renviro.common.widget.SnappyLinearLayoutManager;
import com.renviro.ontalk.ui.BaseListFragment;

public abstract class CursorListFragment<T extends CursorRecyclerViewAdapter> extends BaseListFragment implements Loader.CursorReader {
    private SnappyLinearLayoutManager layoutManager;

    @Override
    public RecyclerViewAdapter createAdapter() {
        return this.getAdapter();
    }

    public abstract T getAdapter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.layoutManager = new SnappyLinearLayoutManager(context, true);
        this.layoutManager.setAutoMeasureEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Swapping in null detaches the adapter from its cursor and returns the old cursor for
        // closing, so no cursor outlives the fragment.
        Cursor cursor = this.getAdapter().swapCursor(null);
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.layoutManager = null;
    }

    @Override
    protected final void onEmptyClick() {
    }

    @Override
    public final void readCursor(Cursor cursor) {
        CursorRecyclerViewAdapter adapter = this.getAdapter();
        // swapCursor hands back the previous cursor, which is closed here
        cursor = adapter.swapCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        // The empty state is refreshed from the new item count only while the fragment is
        // attached.
        if (!this.isDetached()) {
            this.showEmptyState(this.getAdapter().getItemCount() == 0, emptyText);
        }
    }

    @Override
    protected final RecyclerView.LayoutManager createLayoutManager() {
        return this.layoutManager;
    }
}
