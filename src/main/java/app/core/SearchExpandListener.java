/*
 * Keeps the list fragment's search mode in step with the search menu item as it expands and
 * collapses; both handlers return true, so the action goes ahead.
 */
package app.core;

import android.view.MenuItem;

import com.renviro.ontalk.ui.BaseListFragment;

public final class SearchExpandListener
        implements MenuItem.OnActionExpandListener
{
    private BaseListFragment fragment;

    public SearchExpandListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item)
    {
        BaseListFragment.setSearchMode(fragment, true);
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item)
    {
        BaseListFragment.setSearchMode(fragment, false);
        // Collapsing also clears the filter by passing null, after search mode has been switched
        // off.
        fragment.applyFilter(null);
        return true;
    }

}
