/*
 * Connects the fields of EnrollmentActivity and its two buttons to the views of an inflated
 * layout, and undoes this on unbind. The constructor looks up each view by ID, casts it to the
 * field's type and installs click actions on the resend and enroll buttons. unbind clears the
 * fields and the listeners again.
 */
package com.renviro.ontalk.ui.enrollment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.EnrollAction;
import app.core.ResendOtpAction;

public
class EnrollmentActivity_ViewBinding
implements Unbinder
{

    /**
     * Held until unbind so that the fields can be nulled; a null target marks the binding as
     * already cleared.
     */
    private EnrollmentActivity target;
    /**
     * The resend button, kept so unbind can detach its listener.
     */
    private View view2131886455;
    /**
     * The enroll button, kept for the same reason.
     */
    private View view2131886454;

    public
    EnrollmentActivity_ViewBinding(final EnrollmentActivity target,
                                   View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the ID is absent or the view has
        // another type, so a layout missing any of these views fails at bind time.
        target.editTextEnrollId = (TextView) Utils.findRequiredViewAsType(source, R.id
                .edittext_enroll_id, "field 'editTextEnrollId'", TextView.class);
        target.editTextOtpId = (TextView) Utils.findRequiredViewAsType(source, R.id
                .edittext_otp_id, "field 'editTextOtpId'", TextView.class);
        target.editTextEnrollCode = (EditText) Utils.findRequiredViewAsType(source, R.id
                .edittext_enroll_code, "field 'editTextEnrollCode'", EditText.class);
        target.textViewResend = (TextView) Utils.findRequiredViewAsType(source, R.id
                .textview_resend, "field 'textViewResend'", TextView.class);
        target.aboutText = (TextView) Utils.findRequiredViewAsType(source, R.id.text_about,
                "field 'aboutText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_resend, "method 'onResendOtp'");
        view2131886455 = view;
        // Each action is created with both this binding and the target activity.
        view.setOnClickListener(new ResendOtpAction(this, target));
        view = Utils.findRequiredView(source, R.id.button_enroll, "method 'onEnroll'");
        view2131886454 = view;
        view.setOnClickListener(new EnrollAction(this, target));
    }

    @Override
    public
    void unbind() {
        EnrollmentActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.editTextEnrollId = null;
        target.editTextOtpId = null;
        target.editTextEnrollCode = null;
        target.textViewResend = null;
        target.aboutText = null;

        // Removing the listeners lets the buttons release the actions, which were created with the
        // activity.
        view2131886455.setOnClickListener(null);
        view2131886455 = null;
        view2131886454.setOnClickListener(null);
        view2131886454 = null;

    }

}
