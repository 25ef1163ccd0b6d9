/*
 * Wires WallpaperPreviewActivity's views and button clicks from an inflated view tree, and undoes
 * that on unbind. The constructor looks up the toolbar, image view, progress bar and OK button,
 * and keeps the OK and cancel views so their click listeners can be removed later. Unbind clears
 * everything and may run only once.
 */
package com.renviro.ontalk.ui.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.talk.R;

import app.core.OnCancelClickListener;
import app.core.OnOkClickListener;

public class WallpaperPreviewActivity_ViewBinding implements Unbinder {
  private WallpaperPreviewActivity target;

  private View view2131886114;

  private View view2131886115;

  public WallpaperPreviewActivity_ViewBinding(final WallpaperPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes the lookup throw with a message naming the
    // field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "field 'mOkButton' and method 'onOkClick'");
    target.mOkButton = Utils.castView(view, R.id.button_ok, "field 'mOkButton'", Button.class);
    view2131886114 = view;
    view.setOnClickListener(new OnOkClickListener(this, target));
    // The cancel button has no field, so its view is kept only to detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelClick'");
    view2131886115 = view;
    view.setOnClickListener(new OnCancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    WallpaperPreviewActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImageView = null;
    target.mProgressBar = null;
    target.mOkButton = null;

    // Removing the listeners stops the button views from keeping the activity reachable through
    // them.
    view2131886114.setOnClickListener(null);
    view2131886114 = null;
    view2131886115.setOnClickListener(null);
    view2131886115 = null;
  }
}
