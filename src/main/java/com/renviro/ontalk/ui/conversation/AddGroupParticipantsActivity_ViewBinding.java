/*
 * Connects AddGroupParticipantsActivity to its layout. The constructor finds the toolbar and add
 * button, stores them in the activity's fields, and attaches click actions that lead to
 * addParticipantsToGroup and onCancelButtonClick. unbind reverses this and can run only once.
 */
package com.renviro.ontalk.ui.conversation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.AddParticipantsClickAction;
import app.core.CancelClickAction;
import com.renviro.ontalk.R;

public class AddGroupParticipantsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here means unbinding already happened, so a second call throws.
   */
  private AddGroupParticipantsActivity target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View addButtonView;

  private View cancelButtonView;

  public AddGroupParticipantsActivity_ViewBinding(final AddGroupParticipantsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The same view backs both mAddButton and the click action, so it is looked up once and then
    // cast. A missing view makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'addParticipantsToGroup'");
    target.mAddButton = Utils.castView(view, R.id.add_button, "field 'mAddButton'", Button.class);
    addButtonView = view;
    view.setOnClickListener(new AddParticipantsClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClick'");
    cancelButtonView = view;
    view.setOnClickListener(new CancelClickAction(this, target));
  }

  @Override
  public void unbind() {
    AddGroupParticipantsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAddButton = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
