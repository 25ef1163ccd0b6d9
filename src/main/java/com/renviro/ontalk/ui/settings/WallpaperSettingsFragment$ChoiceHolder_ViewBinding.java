/*
 * Binds a ChoiceHolder's icon and text views from a list item view, with the text view found under
 * the platform id text1. Unbind clears both and throws if called a second time.
 */
package com.renviro.ontalk.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.talk.R;


public class WallpaperSettingsFragment$ChoiceHolder_ViewBinding implements Unbinder {
  private WallpaperSettingsFragment.ChoiceHolder target;

  public WallpaperSettingsFragment$ChoiceHolder_ViewBinding(WallpaperSettingsFragment.ChoiceHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at bind time, with a message naming the field, if the view is missing or
    // of the wrong type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WallpaperSettingsFragment.ChoiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
