/*
 * Binds ProfilePhotoActivity's toolbar and photo ImageView by id under the source view, and clears
 * them in unbind. Both lookups throw if the id is missing or the view has a different type.
 */
package com.renviro.ontalk.ui.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public class ProfilePhotoActivity_ViewBinding implements Unbinder {
  private ProfilePhotoActivity target;

  public ProfilePhotoActivity_ViewBinding(ProfilePhotoActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProfilePhotoIv = Utils.findRequiredViewAsType(source, R.id.profile_photo, "field 'mProfilePhotoIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfilePhotoActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProfilePhotoIv = null;
  }
}
