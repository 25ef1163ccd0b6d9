/*
 * Binds the toolbar and OK button fields of a `NominateGroupAdminActivity` and attaches click
 * listeners to the OK and cancel buttons. It keeps both button views so that `unbind` can remove
 * their listeners, and `unbind` fails if called twice.
 */
package com.renviro.ontalk.ui.conversation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.PickNewAdminClickAction;
import app.core.DismissClickAction;

public class NominateGroupAdminActivity_ViewBinding implements Unbinder {
  private NominateGroupAdminActivity target;

  private View okButtonView;

  private View cancelButtonView;

  public NominateGroupAdminActivity_ViewBinding(final NominateGroupAdminActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The OK button needs both a typed field and a listener, so the lookup and the cast are done
    // separately and the raw view is kept.
    view = Utils.findRequiredView(source, R.id.okButton, "field 'mOkButton' and method 'onPickNewAdminClick'");
    target.mOkButton = Utils.castView(view, R.id.okButton, "field 'mOkButton'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new PickNewAdminClickAction(this, target));
    // The cancel button gets only a listener and no activity field, so the view retained here is
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onDismiss'");
    cancelButtonView = view;
    view.setOnClickListener(new DismissClickAction(this, target));
  }

  @Override
  public void unbind() {
    // `target` is nulled before the fields are cleared, so a repeated call throws instead of
    // clearing twice.
    NominateGroupAdminActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolbar = null;
    target.mOkButton = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
