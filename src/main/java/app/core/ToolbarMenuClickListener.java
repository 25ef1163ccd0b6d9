package app.core;

import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public final class ToolbarMenuClickListener implements ActionMenuView.OnMenuItemClickListener
{
    final Toolbar toolbar;
    
    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        // With no listener set on the toolbar, the click is reported as unhandled.
        return this.toolbar.mOnMenuItemClickListener != null && this.toolbar.mOnMenuItemClickListener.onMenuItemClick(menuItem);
    }
    
    public ToolbarMenuClickListener(final Toolbar toolbar) {
        super();
        this.toolbar = toolbar;
    }
}
