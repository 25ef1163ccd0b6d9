/*
 * Rx completion action that forwards the end of the smartcard login stream to the login callback's
 * onComplete.
 */
package app.core;

import com.renviro.ontalk.ui.login.SingleLoginActivity;

final class LoginCompleteAction implements Action {

    private final SingleLoginActivity.LoginCallback callback;

    @Override
    public final void run() {
        callback.onComplete();
    }

    public LoginCompleteAction(SingleLoginActivity.LoginCallback loginCallback) {
        callback = loginCallback;
    }
}
