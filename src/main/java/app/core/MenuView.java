/*
 * Declares how a view is bound to a MenuBuilder, and how each item view is bound to a MenuItemImpl
 * and menu type.
 */
package app.core;

import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;

public interface MenuView {
    void initialize(final MenuBuilder builder);

    public interface ItemView {
        void initialize(MenuItemImpl itemData, int menuType);
        boolean prefersCondensedTitle();
        MenuItemImpl getItemData();
    }
}
