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
        // The toolbar's own listener is reached through its menu, which hands the item to it.
        return this.toolbar.getMenu().performIdentifierAction(menuItem.getItemId(), 0);
    }
    
    public ToolbarMenuClickListener(final Toolbar toolbar) {
        super();
        this.toolbar = toolbar;
    }
}
