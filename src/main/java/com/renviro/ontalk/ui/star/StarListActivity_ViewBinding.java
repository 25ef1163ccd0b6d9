/*
 * Binds the four views of StarListActivity's layout to its fields and later clears them. The
 * constructor looks up each id in the source view and assigns the result; unbind nulls the fields
 * and the held target.
 */
package com.renviro.ontalk.ui.star;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public class StarListActivity_ViewBinding implements Unbinder {
  private StarListActivity target;

  public StarListActivity_ViewBinding(StarListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing, and a typed lookup also throws if the view has
    // another type. The quoted field name appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyDataView = Utils.findRequiredView(source, R.id.empty_data_layout, "field 'mEmptyDataView'");
    target.mEmptyDataTextView = Utils.findRequiredViewAsType(source, R.id.empty_data_text, "field 'mEmptyDataTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StarListActivity target = this.target;
    // A second unbind call throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mEmptyDataView = null;
    target.mEmptyDataTextView = null;
  }
}
