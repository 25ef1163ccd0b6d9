/*
 * Turns typing and submits in the search view into filter calls on the list fragment, always
 * switching search mode on first.
 */
package app.core;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.renviro.ontalk.ui.BaseListFragment;

public final class SearchQueryListener
        implements SearchView.OnQueryTextListener
{
    private BaseListFragment fragment;

    public SearchQueryListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextChange(String s)
    {
        BaseListFragment.setSearchMode(fragment, true);
        // With searchState.enabled false, every change filters; when it is true, typing "ab" does
        // nothing and only clearing the box to "" filters, so the query otherwise waits for
        // submit.
        if (!fragment.searchState.enabled)
            fragment.applyFilter(s);
        else if (TextUtils.isEmpty(s))
            fragment.applyFilter(s);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String s)
    {
        BaseListFragment.setSearchMode(fragment, true);
        fragment.applyFilter(s);
        return true;
    }
}
