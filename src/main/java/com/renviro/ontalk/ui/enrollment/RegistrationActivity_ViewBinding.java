/*
 * Connects a RegistrationActivity to its inflated layout. The constructor finds each required view
 * under source and assigns it to the matching activity field, including the password-field group.
 * It also wires the register button's click through RegisterClickAction to the activity. unbind
 * nulls those fields and detaches the listener, and it may run only once.
 */
package com.renviro.ontalk.ui.enrollment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.RegisterClickAction;

public class RegistrationActivity_ViewBinding implements Unbinder {
    private RegistrationActivity target;

    private View view2131886507;

    public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the id is missing or the view has another type; the quoted
        // text names the field for that error.
        target.editTextDomain = Utils.findRequiredViewAsType(source, R.id.edit_text_domain, "field 'editTextDomain'", EditText.class);
        target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.edit_text_username, "field 'editTextUsername'", EditText.class);
        target.editTextOtpId = Utils.findRequiredViewAsType(source, R.id.edit_text_otp_id, "field 'editTextOtpId'", EditText.class);
        target.editTextOtp = Utils.findRequiredViewAsType(source, R.id.edit_text_otp, "field 'editTextOtp'", EditText.class);
        target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'editTextPassword'", EditText.class);
        target.editTextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_confirm_password, "field 'editTextConfirmPassword'", EditText.class);
        target.aboutText = Utils.findRequiredViewAsType(source, R.id.about, "field 'aboutText'", TextView.class);
        target.passwordFields = Utils.findRequiredViewAsType(source, R.id.password_fields, "field 'passwordFields'", ViewGroup.class);
        // The register button is never stored in the activity; only its listener is set, and this
        // binding keeps the view for unbind.
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onRegisterClick'");
        view2131886507 = view;
        view.setOnClickListener(new RegisterClickAction(this, target));
    }

    @Override
    public void unbind() {
        RegistrationActivity target = this.target;
        // A second call finds target already null and throws instead of clearing the bindings
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextDomain = null;
        target.editTextUsername = null;
        target.editTextOtpId = null;
        target.editTextOtp = null;
        target.editTextPassword = null;
        target.editTextConfirmPassword = null;
        target.aboutText = null;
        target.passwordFields = null;
        // This held view is the only reference to the register button kept here, so its listener
        // is cleared through it before the reference is dropped.
        view2131886507.setOnClickListener(null);
        view2131886507 = null;
    }
}
