/*
 * Stores the sign-in activity and its view binding; each call of the overridden method calls
 * onUseFingerprintClick on that activity.
 */
package app.core;

import com.renviro.ontalk.ui.login.SingleLoginActivity;
import com.renviro.ontalk.ui.login.SingleLoginActivity_ViewBinding;

/**
 * The fingerprint sign-in button's click: forwards to the activity captured at construction.
 */
public final class FingerprintClickAction extends u1d09 {
    private final SingleLoginActivity_ViewBinding binding;
    private final SingleLoginActivity activity;

    public FingerprintClickAction(SingleLoginActivity_ViewBinding binding, SingleLoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void ˊ() {
        // Calls the activity given at construction, so it must be the one whose binding created
        // this action.
        this.activity.onUseFingerprintClick();
    }
}
