/*
 * Connects a SingleLoginActivity to its inflated layout. The constructor fills the activity's
 * fields: the fingerprint button, the domain, username and password inputs, the password label,
 * the about text and the forgot-password text. It attaches click listeners to the fingerprint,
 * forgot-password and login views. unbind nulls the fields and detaches all three listeners, and a
 * second call throws.
 */
package com.renviro.ontalk.ui.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.DebouncedSignInClick;
import app.core.FingerprintClickAction;
import app.core.ForgotPasswordClick;

public class SingleLoginActivity_ViewBinding implements Unbinder {
    private SingleLoginActivity target;

    /**
     * The three View fields keep the clicked views so that unbind can remove their listeners.
     */
    private View view2131886514;

    private View view2131886516;

    private View view2131886515;

    public SingleLoginActivity_ViewBinding(final SingleLoginActivity target, View source) {
        this.target = target;

        View view;
        // The fingerprint button is both a field and a click target, so it is found as a View,
        // then cast to Button and stored.
        view = Utils.findRequiredView(source, R.id.btn_fingerprint, "field 'fingerprintSignInButton' and method 'onUseFingerprintClick'");
        target.fingerprintSignInButton = Utils.castView(view, R.id.btn_fingerprint, "field 'fingerprintSignInButton'", Button.class);
        view2131886514 = view;
        view.setOnClickListener(new FingerprintClickAction(this, target));
        target.domainNameEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_domain_name, "field 'domainNameEditText'", EditText.class);
        target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_login_username, "field 'usernameEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_login_password, "field 'passwordEditText'", EditText.class);
        // passwordLabel is a design-library TextInputLayout, not a TextView, so the lookup
        // requests that type.
        target.passwordLabel = Utils.findRequiredViewAsType(source, R.id.password_label, "field 'passwordLabel'", TextInputLayout.class);
        target.aboutText = Utils.findRequiredViewAsType(source, R.id.about, "field 'aboutText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.forget_password_tv, "field 'forgotPasswordTv' and method 'onForgotPasswordClick'");
        // The forgot-password view is clickable as a TextView; the cast fails if the layout uses
        // another type under that id.
        target.forgotPasswordTv = Utils.castView(view, R.id.forget_password_tv, "field 'forgotPasswordTv'", TextView.class);
        view2131886516 = view;
        view.setOnClickListener(new ForgotPasswordClick(this, target));
        // The login button gets only a listener, DebouncedSignInClick, and no activity field,
        // which is why unbind does not null a field for it.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onSignInButtonClick'");
        view2131886515 = view;
        view.setOnClickListener(new DebouncedSignInClick(this, target));
    }

    @Override
    public void unbind() {
        SingleLoginActivity target = this.target;
        // Clearing target first makes any repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fingerprintSignInButton = null;
        target.domainNameEditText = null;
        target.usernameEditText = null;
        target.passwordEditText = null;
        target.passwordLabel = null;
        target.aboutText = null;
        target.forgotPasswordTv = null;

        // Each listener is removed through its held view before that reference is dropped, because
        // the binding keeps no other path to these views.
        view2131886514.setOnClickListener(null);
        view2131886514 = null;
        view2131886516.setOnClickListener(null);
        view2131886516 = null;
        view2131886515.setOnClickListener(null);
        view2131886515 = null;
    }
}
