/*
 * Binds BroadcastMessageActivity's toolbar, attach button, message input, message count and
 * content container by id, and gives the clear-text button a click listener built from this
 * binding and the activity. Only that button is kept in a field, so unbind can remove its
 * listener; unbind also nulls the five view fields and throws IllegalStateException if called
 * twice.
 */
package com.renviro.ontalk.ui.admin;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.ClearTextClickListener;

public class BroadcastMessageActivity_ViewBinding implements Unbinder {
  private BroadcastMessageActivity target;

  private View viewClearText;

  public BroadcastMessageActivity_ViewBinding(final BroadcastMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAttachMediaButton = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'mAttachMediaButton'", ImageButton.class);
    target.mMessageInputEditText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'mMessageInputEditText'", EditText.class);
    target.mMessageCountTextView = Utils.findRequiredViewAsType(source, R.id.text_message_count, "field 'mMessageCountTextView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", FrameLayout.class);
    // The clear button has no field in the activity; a missing btn_clear_et_text id makes this
    // lookup throw.
    view = Utils.findRequiredView(source, R.id.btn_clear_et_text, "method 'onClearText'");
    viewClearText = view;
    view.setOnClickListener(new ClearTextClickListener(this, target));
  }

  @Override
  public void unbind() {
    BroadcastMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAttachMediaButton = null;
    target.mMessageInputEditText = null;
    target.mMessageCountTextView = null;
    target.mContentView = null;

    viewClearText.setOnClickListener(null);
    viewClearText = null;
  }
}
