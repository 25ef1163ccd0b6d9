/*
 * Fills the activity's toolbar and subject fields from the inflated layout, and sets click
 * listeners on the OK and cancel buttons that reach the activity through the listener classes.
 * unbind reverses all of this. It may run once only.
 */
package com.renviro.ontalk.ui.conversation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.EditGroupSubjectCancelAction;
import app.core.EditGroupSubjectOkAction;

/**
 * Binds the toolbar and the subject field, and the OK and cancel buttons to their handlers.
 */
public class EditGroupSubjectActivity_ViewBinding implements Unbinder {
  private EditGroupSubjectActivity target;

  private View viewOk;
  private View viewCancel;

  public EditGroupSubjectActivity_ViewBinding(EditGroupSubjectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails at binding rather than later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSubjectEditText = Utils.findRequiredViewAsType(source, R.id.group_subject, "field 'mSubjectEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.okButton, "method 'onOkButtonClick'");
    viewOk = view;
    view.setOnClickListener(new EditGroupSubjectOkAction(this, target));
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onCancelButtonClick'");
    viewCancel = view;
    view.setOnClickListener(new EditGroupSubjectCancelAction(this, target));
  }

  @Override
  public void unbind() {
    EditGroupSubjectActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSubjectEditText = null;

    // Clearing the listeners drops the views' references to the listeners, which hold this binding
    // and the activity.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
