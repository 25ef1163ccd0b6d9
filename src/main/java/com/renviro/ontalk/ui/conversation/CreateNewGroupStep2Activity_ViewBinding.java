/*
 * Connects CreateNewGroupStep2Activity's fields and click handlers to its inflated layout. The
 * constructor finds each view by id, throwing with a message that names the field or method when a
 * required view is missing, assigns the views to the activity's fields, and attaches listeners for
 * the OK button, the self-destruct switch and the cancel button. unbind only drops the target
 * reference; the fields and listeners set here stay in place.
 */
package com.renviro.ontalk.ui.conversation;

import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.CancelButtonListener;
import app.core.OkButtonListener;
import app.core.SelfDestructSwitchListener;

public class CreateNewGroupStep2Activity_ViewBinding implements Unbinder {
  private CreateNewGroupStep2Activity target;

  /**
   * Views that received click listeners; each is found as a plain View first, then cast where the
   * activity also needs a typed field.
   */
  private View okButtonView;
  private View selfDestructSwitchView;
  private View cancelButtonView;

  public CreateNewGroupStep2Activity_ViewBinding(CreateNewGroupStep2Activity target, View view) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGroupSubject = Utils.findRequiredViewAsType(view, R.id.et_group_subject, "field 'mGroupSubject'", EditText.class);
    // The description names both the field and the handler because this one view serves both; it
    // appears only in the missing-view error.
    okButtonView = Utils.findRequiredView(view, R.id.btn_ok, "field 'mOkButton' and method 'onOkButtonClick'");
    target.mOkButton = Utils.castView(okButtonView, R.id.btn_ok, "field 'mOkButton'", Button.class);
    okButtonView.setOnClickListener(new OkButtonListener(this, target));
    selfDestructSwitchView = Utils.findRequiredView(view, R.id.switch_group_self_destruct, "field 'mGroupSelfDestructSwitchToggle' and method 'onGroupSelfDestructSwitchClicked'");
    target.mGroupSelfDestructSwitchToggle = Utils.castView(selfDestructSwitchView, R.id.switch_group_self_destruct, "field 'mGroupSelfDestructSwitchToggle'", SwitchCompat.class);
    selfDestructSwitchView.setOnClickListener(new SelfDestructSwitchListener(this, target));
    target.mGroupSelfDestructInterval = Utils.findRequiredViewAsType(view, R.id.tv_group_self_destruct_interval, "field 'mGroupSelfDestructInterval'", TextView.class);
    target.mGroupSelfDestructCv = Utils.findRequiredViewAsType(view, R.id.cv_group_self_destruct, "field 'mGroupSelfDestructCv'", CardView.class);
    // The cancel button has no field in the activity, so it is only found and given a listener.
    cancelButtonView = Utils.findRequiredView(view, R.id.btn_cancel, "method 'onCancelButtonClick'");
    cancelButtonView.setOnClickListener(new CancelButtonListener(this, target));
  }

  @Override
  public void unbind() {
    target = null;
  }

}
