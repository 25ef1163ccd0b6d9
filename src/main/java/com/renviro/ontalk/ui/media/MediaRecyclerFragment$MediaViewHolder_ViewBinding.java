/*
 * Assigns each of a MediaViewHolder's six view fields from its row view, and nulls them all again
 * in unbind. The constructor sets every field at once. An instance can be unbound only once,
 * because unbind drops its own target first.
 */
package com.renviro.ontalk.ui.media;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.renviro.ontalk.R;

import app.core.Utils;

public final class MediaRecyclerFragment$MediaViewHolder_ViewBinding implements Unbinder {
  private MediaRecyclerFragment.MediaViewHolder target;

  public MediaRecyclerFragment$MediaViewHolder_ViewBinding(MediaRecyclerFragment.MediaViewHolder target,
      View source) {
    this.target = target;

    // Each call gets the source view, a view id, a text naming the field and the class the field
    // needs. textView uses the platform id android.R.id.text1 instead of an app id.
    target.imageView = Utils.ॱ(source, R.id.media_image, "field 'imageView'", ImageView.class);
    target.textView = Utils.ॱ(source, android.R.id.text1, "field 'textView'", TextView.class);
    target.downloadStateLayout = Utils.ॱ(source, R.id.media_overlay_layout, "field 'downloadStateLayout'", RelativeLayout.class);
    target.downloadStateIcon = Utils.ॱ(source, R.id.media_download_button, "field 'downloadStateIcon'", ImageButton.class);
    target.downloadStateProgressBar = Utils.ॱ(source, R.id.media_download_progressbar, "field 'downloadStateProgressBar'", ProgressBar.class);
    target.mediaOverlayButton = Utils.ॱ(source, R.id.media_overlay_button, "field 'mediaOverlayButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MediaRecyclerFragment.MediaViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.downloadStateLayout = null;
    target.downloadStateIcon = null;
    target.downloadStateProgressBar = null;
    target.mediaOverlayButton = null;
  }
}
