/*
 * Binds views to the fields of a GroupInfoActivity, in the style of Butter Knife. The constructor
 * looks up each view in `source` by id and casts it to the field's type. It also attaches click
 * listeners to the self-destruct switch and interval views, and keeps those two views so their
 * listeners can be removed later. `unbind` may run only once. It clears every field it set on the
 * target, detaches both listeners and drops its own references, and a second call throws.
 */
package com.renviro.ontalk.ui.conversation;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.GroupInfoSelfDestructIntervalListener;
import app.core.GroupInfoSelfDestructSwitchListener;
import app.core.ProgressIndicator;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It is set to null on unbind, which is how a
   * repeated `unbind` is detected.
   */
  private GroupInfoActivity target;

  /**
   * Kept only so that `unbind` can remove the click listener from this view; the activity field
   * alone would not give access to it after being cleared.
   */
  private View selfDestructSwitchView;

  private View selfDestructIntervalView;

  public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressIndicator.class);
    target.mGroupPhotoIv = Utils.findRequiredViewAsType(source, R.id.groupPhotoIv, "field 'mGroupPhotoIv'", ImageView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTv, "field 'mSubtitleTextView'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mInfoTextView = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'mInfoTextView'", TextView.class);
    target.mMediaView = Utils.findRequiredViewAsType(source, R.id.mediaView, "field 'mMediaView'", ViewGroup.class);
    target.mExitButton = Utils.findRequiredViewAsType(source, R.id.exitButton, "field 'mExitButton'", TextView.class);
    // Uses `findRequiredView` and `castView` as separate steps because the same view needs both a
    // typed field and a click listener. The description names both the field and the method, so a
    // failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.groupSelfDestructSwitchToggle, "field 'mGroupSelfDestructSwitchToggle' and method 'onGroupSelfDestructSwitchClicked'");
    target.mGroupSelfDestructSwitchToggle = Utils.castView(view, R.id.groupSelfDestructSwitchToggle, "field 'mGroupSelfDestructSwitchToggle'", SwitchCompat.class);
    selfDestructSwitchView = view;
    // The listener receives both this binding and the target activity; the binding keeps `view` so
    // the listener can be cleared in `unbind`.
    view.setOnClickListener(new GroupInfoSelfDestructSwitchListener(this, target));
    view = Utils.findRequiredView(source, R.id.groupSelfDestructInterval, "field 'mGroupSelfDestructInterval' and method 'onGroupSelfDestructIntervalClicked'");
    target.mGroupSelfDestructInterval = Utils.castView(view, R.id.groupSelfDestructInterval, "field 'mGroupSelfDestructInterval'", TextView.class);
    selfDestructIntervalView = view;
    // Same pattern as the switch: the interval view is stored as a field, retained here, and given
    // its own listener.
    view.setOnClickListener(new GroupInfoSelfDestructIntervalListener(this, target));
    target.mGroupSelfDestructCv = Utils.findRequiredViewAsType(source, R.id.groupSelfDestructCv, "field 'mGroupSelfDestructCv'", CardView.class);
    target.mCloseTv = Utils.findRequiredViewAsType(source, R.id.closeTv, "field 'mCloseTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies `target` to a local and nulls the field before clearing anything. A second call
    // therefore sees null and throws instead of clearing twice.
    GroupInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolbarLayout = null;
    target.mProgressBar = null;
    target.mGroupPhotoIv = null;
    target.mSubtitleTextView = null;
    target.mToolbar = null;
    target.mInfoTextView = null;
    target.mMediaView = null;
    target.mExitButton = null;
    target.mGroupSelfDestructSwitchToggle = null;
    target.mGroupSelfDestructInterval = null;
    target.mGroupSelfDestructCv = null;
    target.mCloseTv = null;
    // Removes the listeners attached in the constructor, so the views no longer hold listener
    // objects that refer to this binding and the activity.
    selfDestructSwitchView.setOnClickListener(null);
    selfDestructSwitchView = null;
    selfDestructIntervalView.setOnClickListener(null);
    selfDestructIntervalView = null;
  }
}
