/*
 * Binds WallpaperSettingsFragment's RecyclerView from the inflated layout and clears it on unbind.
 * A second unbind throws IllegalStateException.
 */
package com.renviro.ontalk.ui.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.talk.R;


public class WallpaperSettingsFragment_ViewBinding implements Unbinder {
  private WallpaperSettingsFragment target;

  public WallpaperSettingsFragment_ViewBinding(WallpaperSettingsFragment target, View source) {
    this.target = target;

    // Throws at bind time, with a message naming mRecyclerView, if the view is missing or not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WallpaperSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
