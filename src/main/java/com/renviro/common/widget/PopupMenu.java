/*
 * Defines a small popup-menu contract and a Default implementation that forwards each call to a
 * support-library PopupMenu it builds in create. Callers must call create first, because inflate,
 * getMenu, setOnMenuItemClickListener and show all use the popup that create stores, and before
 * create that field is null.
 */
package com.renviro.common.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.core.PopupMenuItemClickWrapper;

/**
 * This interface is a wrapper to {@link android.support.v7.widget.PopupMenu}.
 */

public interface PopupMenu {

    void create(Context context, View anchor, int gravity);

    void inflate(int menuRes);

    Menu getMenu();

    void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener);

    void show();

    /**
     * Default implementation backed by {@link android.support.v7.widget.PopupMenu}.
     */

    class Default implements PopupMenu {
        private android.support.v7.widget.PopupMenu mSupportPopupMenu;

        @Override
        public void create(Context context, View anchor, int gravity) {
            // Each call replaces the stored popup, so menus inflated and listeners set earlier
            // stay with the old instance.
            mSupportPopupMenu = new android.support.v7.widget.PopupMenu(context, anchor, gravity);
        }

        @Override
        public void inflate(int menuRes) {
            mSupportPopupMenu.inflate(menuRes);
        }

        @Override
        public Menu getMenu() {
            return mSupportPopupMenu.getMenu();
        }

        @Override
        public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
            // The listener, of this interface's own OnMenuItemClickListener type, reaches the
            // support popup only inside a PopupMenuItemClickWrapper built with this instance.
            mSupportPopupMenu.setOnMenuItemClickListener(new PopupMenuItemClickWrapper(this, listener));
        }

        @Override
        public void show() {
            mSupportPopupMenu.show();
        }
    }


    interface OnMenuItemClickListener {

        boolean onMenuItemClick(MenuItem item);

    }

}
