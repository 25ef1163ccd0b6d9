/*
 * Search view close handler that returns whatever the list fragment's onSearchClosed returns,
 * leaving the fragment to decide whether the close is consumed.
 */
package app.core;

import android.support.v7.widget.SearchView;

import com.renviro.ontalk.ui.BaseListFragment;

public final class SearchCloseListener
        implements SearchView.OnCloseListener
{
    private final BaseListFragment fragment;

    public SearchCloseListener(BaseListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onClose() {
        return fragment.onSearchClosed();
    }
}
