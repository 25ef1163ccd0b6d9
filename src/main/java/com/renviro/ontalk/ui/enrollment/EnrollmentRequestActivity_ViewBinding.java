/*
 * Connects an EnrollmentRequestActivity to its inflated layout and takes that connection apart
 * again. The constructor finds each required view under source, stores it in the activity's
 * fields, and attaches click listeners to three buttons. Each listener is given both this binding
 * and the activity. The three View fields keep the clicked views so that unbind can detach their
 * listeners later. The calls must run in a fixed order: construct once, then unbind once, because
 * a second unbind throws.
 */
package com.renviro.ontalk.ui.enrollment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.CancelClickAction2;
import app.core.RequestActivationClickAction;
import app.core.RequestEnrollmentClickAction;

public class EnrollmentRequestActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is the marker unbind checks before it refuses a second
     * call.
     */
    private EnrollmentRequestActivity target;

    private View view2131886464;

    private View view2131886465;

    private View view2131886458;

    public EnrollmentRequestActivity_ViewBinding(final EnrollmentRequestActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the id is missing from source or the view is not of the
        // requested type; the quoted text names the field for that error.
        target.editTextEnrollId = Utils.findRequiredViewAsType(source, R.id.edit_text_enroll_id, "field 'editTextEnrollId'", EditText.class);
        target.editTextPass = Utils.findRequiredViewAsType(source, R.id.edit_text_pass, "field 'editTextPass'", EditText.class);
        target.editTextConfirmPass = Utils.findRequiredViewAsType(source, R.id.edit_text_confirm_pass, "field 'editTextConfirmPass'", EditText.class);
        target.textViewPassInstruction = Utils.findRequiredViewAsType(source, R.id.password_clue_text, "field 'textViewPassInstruction'", TextView.class);
        target.aboutText = Utils.findRequiredViewAsType(source, R.id.about, "field 'aboutText'", TextView.class);
        // The activation-code button is both an activity field and a click target, so it is found
        // as a plain View first and then cast to Button.
        view = Utils.findRequiredView(source, R.id.btn_request_activation_code, "field 'mRequestActivationCodeBtn' and method 'onRequestActivationCode'");
        target.mRequestActivationCodeBtn = Utils.castView(view, R.id.btn_request_activation_code, "field 'mRequestActivationCodeBtn'", Button.class);
        view2131886458 = view;
        // The listener receives this binding as well as the activity, so the click goes through
        // the binding to the activity's handler.
        view.setOnClickListener(new RequestActivationClickAction(this, target));
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mCancelBtn' and method 'onCancel'");
        target.mCancelBtn = Utils.castView(view, R.id.btn_cancel, "field 'mCancelBtn'", Button.class);
        view2131886464 = view;
        view.setOnClickListener(new CancelClickAction2(this, target));
        // The enrollment button only gets a listener; no activity field receives it, so unbind has
        // no field to null for it.
        view = Utils.findRequiredView(source, R.id.btn_request_enroll, "method 'onRequestEnrollment'");
        view2131886465 = view;
        view.setOnClickListener(new RequestEnrollmentClickAction(this, target));
    }

    @Override
    public void unbind() {
        EnrollmentRequestActivity target = this.target;
        // Clearing target first makes any later unbind call fail here instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextEnrollId = null;
        target.editTextPass = null;
        target.editTextConfirmPass = null;
        target.textViewPassInstruction = null;
        target.aboutText = null;
        target.mRequestActivationCodeBtn = null;
        target.mCancelBtn = null;

        // The held views are the only route to these buttons kept here, so the listeners are
        // cleared through them before the references are dropped.
        view2131886458.setOnClickListener(null);
        view2131886458 = null;
        view2131886464.setOnClickListener(null);
        view2131886464 = null;
        view2131886465.setOnClickListener(null);
        view2131886465 = null;
    }
}
