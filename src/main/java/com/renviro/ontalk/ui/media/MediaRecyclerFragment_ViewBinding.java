/*
 * Fills the fragment's RecyclerView and count label from its inflated layout by view id, and nulls
 * both on unbind. As with the holder binding, unbind drops its target first, so a second call
 * throws IllegalStateException.
 */
package com.renviro.ontalk.ui.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.renviro.ontalk.R;

import app.core.Utils;

public class MediaRecyclerFragment_ViewBinding implements Unbinder {
  private MediaRecyclerFragment target;

  public MediaRecyclerFragment_ViewBinding(MediaRecyclerFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.ॱ(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCountView = Utils.ॱ(source, R.id.count, "field 'mCountView'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaRecyclerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCountView = null;
  }
}
