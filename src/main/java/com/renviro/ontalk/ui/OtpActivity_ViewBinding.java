/*
 * Binds the nine views of the OTP screen into OtpActivity's fields by resource id, and unbind
 * reverses it. Each lookup through findRequiredViewAsType throws an exception naming the field if
 * the view is missing or of another type, so the layout must contain all nine ids.
 */
package com.renviro.ontalk.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public class OtpActivity_ViewBinding implements Unbinder {
  private OtpActivity target;

  public OtpActivity_ViewBinding(OtpActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_otp, "field 'mLoadingProgressBar'", ProgressBar.class);
    target.mSuccessLayout = Utils.findRequiredViewAsType(source, R.id.layout_success, "field 'mSuccessLayout'", LinearLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mErrorLayout'", LinearLayout.class);
    target.mOtpId1TextView = Utils.findRequiredViewAsType(source, R.id.otp_id_1, "field 'mOtpId1TextView'", TextView.class);
    target.mOtpId2TextView = Utils.findRequiredViewAsType(source, R.id.otp_id_2, "field 'mOtpId2TextView'", TextView.class);
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mErrorTextView'", TextView.class);
    target.mOtpTextView = Utils.findRequiredViewAsType(source, R.id.otp, "field 'mOtpTextView'", TextView.class);
    target.mExpiryTextView = Utils.findRequiredViewAsType(source, R.id.expiry, "field 'mExpiryTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is read and nulled first, so a second unbind throws IllegalStateException before
    // touching any field; after unbind the activity's view fields are null and must not be used.
    OtpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLoadingProgressBar = null;
    target.mSuccessLayout = null;
    target.mErrorLayout = null;
    target.mOtpId1TextView = null;
    target.mOtpId2TextView = null;
    target.mErrorTextView = null;
    target.mOtpTextView = null;
    target.mExpiryTextView = null;
  }
}
