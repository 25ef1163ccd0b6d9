/*
 * Routes a click on the registration screen to RegistrationActivity.onRegisterClick() on the
 * activity passed to the constructor.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.RegistrationActivity;
import com.renviro.ontalk.ui.enrollment.RegistrationActivity_ViewBinding;

public final class RegisterClickAction extends ClickAction {
    private RegistrationActivity_ViewBinding binding;
    /**
     * Receives every run() call. A null activity makes run() throw NullPointerException.
     */
    private RegistrationActivity activity;

    public RegisterClickAction(RegistrationActivity_ViewBinding registrationActivity_ViewBinding, RegistrationActivity registrationActivity) {
        this.binding = registrationActivity_ViewBinding;
        this.activity = registrationActivity;
    }

    @Override
    public final void run() {
        this.activity.onRegisterClick();
    }
}
