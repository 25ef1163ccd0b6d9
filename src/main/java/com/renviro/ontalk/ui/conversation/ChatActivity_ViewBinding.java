/*
 * Binds ChatActivity's toolbar and its back button, icon, title and subtitle views into the
 * activity's fields, and unbind clears those fields again. Unlike the participants binding, it
 * attaches no click listeners. A second unbind call throws, because target is nulled on the first.
 */
package com.renviro.ontalk.ui.conversation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with the given id and type, so a layout missing one of these ids
    // fails at bind time rather than later in the activity.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mBackButton'", ImageView.class);
    target.mToolbarIcon = Utils.findRequiredViewAsType(source, R.id.toolbar_icon, "field 'mToolbarIcon'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBackButton = null;
    target.mToolbarIcon = null;
    target.mToolbarTitle = null;
    target.mToolbarSubtitle = null;
  }
}
