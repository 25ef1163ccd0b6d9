/*
 * Assigns the toolbar from the inflated layout to CreateNewPeerChatActivity's field, throwing if
 * the view is absent; unbind drops only the target reference and leaves the field set.
 */
package com.renviro.ontalk.ui.conversation;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public class CreateNewPeerChatActivity_ViewBinding implements Unbinder {
  private CreateNewPeerChatActivity target;

  public CreateNewPeerChatActivity_ViewBinding(CreateNewPeerChatActivity target, View view) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    target = null;
  }

}
