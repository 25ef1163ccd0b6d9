/*
 * Binds the seven view fields of a grid item holder by finding each required view by id in the
 * source view, with a type check, and nulls them all again on unbind. Each binding is built once
 * per holder, and unbind may run only once: a second call finds the target already cleared and
 * throws.
 */
package com.renviro.ontalk.ui.media;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public final class MediaGridAdapter$GridItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound, set to null by unbind so that a repeated unbind is caught by the check
   * there.
   */
  private MediaGridAdapter.GridItemViewHolder target;

  public MediaGridAdapter$GridItemViewHolder_ViewBinding(MediaGridAdapter.GridItemViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.downloadStateLayout = Utils.findRequiredViewAsType(source, R.id.download_state_layout, "field 'downloadStateLayout'", RelativeLayout.class);
    target.downloadStateIcon = Utils.findRequiredViewAsType(source, R.id.download_state_icon, "field 'downloadStateIcon'", ImageButton.class);
    target.downloadStateProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadStateProgressBar'", ProgressBar.class);
    target.mediaOverlayButton = Utils.findRequiredViewAsType(source, R.id.media_overlay_button, "field 'mediaOverlayButton'", ImageButton.class);
    target.selectedItemLayout = Utils.findRequiredViewAsType(source, R.id.selected_item_layout, "field 'selectedItemLayout'", ImageView.class);
    // The text field uses the platform id text1 rather than an app id, matching the holder's
    // annotation.
    target.mTextView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaGridAdapter.GridItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so any later unbind call fails at once instead
    // of clearing the fields twice.
    this.target = null;

    target.mImageView = null;
    target.downloadStateLayout = null;
    target.downloadStateIcon = null;
    target.downloadStateProgressBar = null;
    target.mediaOverlayButton = null;
    target.selectedItemLayout = null;
    target.mTextView = null;
  }
}
