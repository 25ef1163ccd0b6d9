/*
 * Binds ProfileActivity's ten view fields to the views with matching ids under the source view,
 * and sets all of them back to null in unbind. Every field uses a required lookup, so the layout
 * must contain each id. The lookup throws if an id is missing or, for the typed lookups, if the
 * view has a different type.
 */
package com.renviro.ontalk.ui.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.ProgressIndicator;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProfilePhotoIv = Utils.findRequiredViewAsType(source, R.id.profile_photo, "field 'mProfilePhotoIv'", ImageView.class);
    target.mEditPhotoIv = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEditPhotoIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.profile_name_tv, "field 'mNameTv'", TextView.class);
    target.mDesignationContainer = Utils.findRequiredViewAsType(source, R.id.profile_designation_container, "field 'mDesignationContainer'", LinearLayout.class);
    target.mDesignationTv = Utils.findRequiredViewAsType(source, R.id.profile_designation_tv, "field 'mDesignationTv'", TextView.class);
    // The divider uses the untyped findRequiredView because its field is a plain View and needs no
    // cast.
    target.mMobileDivider = Utils.findRequiredView(source, R.id.profile_mobile_divider, "field 'mMobileDivider'");
    target.mMobileContainer = Utils.findRequiredViewAsType(source, R.id.profile_mobile_container, "field 'mMobileContainer'", LinearLayout.class);
    target.mMobileTv = Utils.findRequiredViewAsType(source, R.id.profile_mobile_tv, "field 'mMobileTv'", TextView.class);
    // mUpdatingPb is declared as ProgressIndicator, so the view with this id must be of that type
    // or binding throws.
    target.mUpdatingPb = Utils.findRequiredViewAsType(source, R.id.updating_pb, "field 'mUpdatingPb'", ProgressIndicator.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind throws, because the first call cleared target. After unbind every field is
    // null, so the activity must not touch these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProfilePhotoIv = null;
    target.mEditPhotoIv = null;
    target.mNameTv = null;
    target.mDesignationContainer = null;
    target.mDesignationTv = null;
    target.mMobileDivider = null;
    target.mMobileContainer = null;
    target.mMobileTv = null;
    target.mUpdatingPb = null;
  }
}
