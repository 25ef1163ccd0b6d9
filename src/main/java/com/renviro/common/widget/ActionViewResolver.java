package com.renviro.common.widget;

import android.view.MenuItem;
import android.view.View;

import app.core.MenuActionViewHelper;

/**
 * Delegates to MenuActionViewHelper and holds no state.
 */
public class ActionViewResolver {
    public View getActionView(MenuItem item) {
        return MenuActionViewHelper.getActionView(item);
    }
}
