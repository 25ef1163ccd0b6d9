/*
 * Stores the fragment's list and empty-message views from the inflated layout when
 * ButterKnife.bind runs in onCreateView, and sets them back to null on unbind.
 */
package com.renviro.ontalk.ui.call;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public class RecordPlaybackFragment_ViewBinding implements Unbinder {
  private RecordPlaybackFragment target;

  public RecordPlaybackFragment_ViewBinding(RecordPlaybackFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either view is missing or has another type, so the layout
    // must contain both ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyDataTextView = Utils.findRequiredViewAsType(source, R.id.emptyListMessageTV, "field 'mEmptyDataTextView'", TextView.class);
  }

  /**
   * Clears the bound views; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    RecordPlaybackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, readCursor must not reach mEmptyDataTextView, because it is now null.
    target.mRecyclerView = null;
    target.mEmptyDataTextView = null;
  }
}
