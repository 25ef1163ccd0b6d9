/*
 * Fills the three view fields of a CommonActivity by looking up their ids in a source view. unbind
 * sets them back to null and may run only once.
 */
package com.renviro.ontalk.ui;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public class CommonActivity_ViewBinding implements Unbinder {
  private CommonActivity target;

  /**
   * Each lookup throws, naming the field, if the id is missing or the view has the wrong type, so
   * the layout must contain all three views.
   */
  public CommonActivity_ViewBinding(CommonActivity target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", ViewGroup.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CommonActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mCoordinatorLayout = null;
    target.mToolbar = null;
  }
}
