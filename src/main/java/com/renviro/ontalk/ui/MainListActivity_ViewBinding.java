/*
 * Fills the four view fields of a MainListActivity from a source view. unbind sets them back to
 * null and may run only once.
 */
package com.renviro.ontalk.ui;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public class MainListActivity_ViewBinding implements Unbinder {
  private MainListActivity target;

  public MainListActivity_ViewBinding(MainListActivity target, View source) {
    this.target = target;

    // The coordinator field is a plain View, so it is found without a type check. The other three
    // must match their declared types, or the lookup throws.
    target.mCoordinatorLayout = Utils.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MainListActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mProgressBar = null;
  }
}
