/*
 * Binds the fragment's four view fields to views found by id under a source view, and clears them
 * again on unbind.
 */
package com.renviro.ontalk.ui.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.common.widget.ExpandableTextView;
import com.renviro.common.widget.TouchableFrameLayout;
import com.renviro.ontalk.R;


public class MediaViewerFragment_ViewBinding implements Unbinder {
  private MediaViewerFragment target;

  public MediaViewerFragment_ViewBinding(MediaViewerFragment target, View source) {
    this.target = target;

    // Each lookup is required, so it throws if the id is missing or the view has a different type.
    // The quoted field name is used in that error.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.media_content, "field 'mContentView'", TouchableFrameLayout.class);
    target.mStateTextView = Utils.findRequiredViewAsType(source, R.id.state_message, "field 'mStateTextView'", TextView.class);
    target.mCaptionViewGroup = Utils.findRequiredViewAsType(source, R.id.caption_group, "field 'mCaptionViewGroup'", ViewGroup.class);
    target.mCaptionTextView = Utils.findRequiredViewAsType(source, R.id.caption, "field 'mCaptionTextView'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    MediaViewerFragment target = this.target;
    // Unbinding is allowed once; a second call throws because the target reference was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why some fragment methods check
    // them before use.
    target.mContentView = null;
    target.mStateTextView = null;
    target.mCaptionViewGroup = null;
    target.mCaptionTextView = null;
  }
}
