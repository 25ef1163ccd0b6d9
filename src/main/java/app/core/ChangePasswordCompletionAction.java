/*
 * Calls onComplete on the change-password callbacks when run; the callbacks must be non-null,
 * because run dereferences them without the null check other actions here use.
 */
package app.core;

import com.renviro.ontalk.ui.settings.ChangePasswordActivity;

public final class ChangePasswordCompletionAction implements Action {
    private final ChangePasswordActivity.ChangePasswordCallbacks callbacks;

    public ChangePasswordCompletionAction(ChangePasswordActivity.ChangePasswordCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        this.callbacks.onComplete();
    }
}
