/*
 * Assigns the wallpaper screen's toolbar and list from the activity layout by id, checking that
 * each is present and has the right type. On unbind it nulls both fields, and a repeated unbind
 * throws IllegalStateException.
 */
package com.renviro.ontalk.ui.settings;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.talk.R;


public class SolidColorWallpaperActivity_ViewBinding implements Unbinder {
    private SolidColorWallpaperActivity target;

    public SolidColorWallpaperActivity_ViewBinding(SolidColorWallpaperActivity target, View source) {
        this.target = target;

        // Uses the same ids as the settings screen binding, so both layouts must define
        // back_toolbar and recycler_view.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.back_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SolidColorWallpaperActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
