/*
 * Rx consumer for the login chain's result that casts each emitted value to Boolean and passes it
 * to the callback's onSuccess.
 */
package app.core;

import com.renviro.ontalk.ui.login.SingleLoginActivity;

final class LoginSuccessConsumer implements Consumer {

    private final SingleLoginActivity.LoginCallback callback;

    @Override
    public final void accept(Object obj) {
        callback.onSuccess((Boolean) obj);
    }

    public LoginSuccessConsumer(SingleLoginActivity.LoginCallback loginCallback) {
        callback = loginCallback;
    }
}
