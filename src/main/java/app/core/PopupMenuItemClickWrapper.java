/*
 * Adapts the support-library PopupMenu item-click callback to the app's own
 * PopupMenu.OnMenuItemClickListener. The listener's boolean is returned unchanged, so true tells
 * the menu the click was handled.
 */
package app.core;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

public final class PopupMenuItemClickWrapper
    implements PopupMenu.OnMenuItemClickListener
{
    private com.renviro.common.widget.PopupMenu.Default defaultMenu;
    private com.renviro.common.widget.PopupMenu.OnMenuItemClickListener listener;

    public PopupMenuItemClickWrapper(com.renviro.common.widget.PopupMenu.Default defaultMenu, com.renviro.common.widget.PopupMenu.OnMenuItemClickListener listener)
    {
        this.defaultMenu = defaultMenu;
        this.listener = listener;
    }

    public final boolean onMenuItemClick(MenuItem item)
    {
        return listener.onMenuItemClick(item);
    }
}
