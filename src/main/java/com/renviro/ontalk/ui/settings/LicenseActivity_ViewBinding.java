/*
 * Binds LicenseActivity's toolbar, text view and progress bar to the views with matching ids under
 * the source view, and clears them in unbind. Each required lookup throws if its id is missing or
 * the view has a different type.
 */
package com.renviro.ontalk.ui.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public class LicenseActivity_ViewBinding implements Unbinder {
  private LicenseActivity target;

  public LicenseActivity_ViewBinding(LicenseActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLicenseText = Utils.findRequiredViewAsType(source, R.id.licenses_text, "field 'mLicenseText'", TextView.class);
    target.mLicenseLoading = Utils.findRequiredViewAsType(source, R.id.licenses_loading, "field 'mLicenseLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LicenseActivity target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLicenseText = null;
    target.mLicenseLoading = null;
  }
}
