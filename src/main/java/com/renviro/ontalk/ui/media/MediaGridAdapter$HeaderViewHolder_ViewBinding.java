/*
 * Binds the single text field of a header holder to the view with the platform id text1 and nulls
 * it on unbind; a second unbind call throws because the target is already cleared.
 */
package com.renviro.ontalk.ui.media;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;


public final class MediaGridAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MediaGridAdapter.HeaderViewHolder target;

  public MediaGridAdapter$HeaderViewHolder_ViewBinding(MediaGridAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaGridAdapter.HeaderViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated unbind hits the null check above.
    this.target = null;

    target.mTextView = null;
  }
}
