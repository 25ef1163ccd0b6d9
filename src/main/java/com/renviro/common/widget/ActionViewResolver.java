package com.renviro.common.widget;

import android.view.MenuItem;
import android.view.View;

import android.support.v4.view.MenuItemCompat;

/**
 * Delegates to MenuItemCompat and holds no state.
 */
public class ActionViewResolver {
    public View getActionView(MenuItem item) {
        return MenuItemCompat.getActionView(item);
    }
}
