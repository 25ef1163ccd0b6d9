/*
 * Passes the layout manager to the base ScrollListener; when that base class calls onLoadMore, the
 * list fragment is asked to load its next page.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

import com.renviro.ontalk.ui.BaseListFragment;

public final class LoadMoreScrollListener
        extends ScrollListener
{
    private BaseListFragment fragment;

    public LoadMoreScrollListener(BaseListFragment fragment,
                                  RecyclerView.LayoutManager layoutManager)
    {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        fragment.loadNextPage();
    }
}
