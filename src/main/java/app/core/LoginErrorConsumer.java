/*
 * Rx error consumer for the smartcard login chain that casts each error to Throwable and passes it
 * to the callback's onError.
 */
package app.core;

import com.renviro.ontalk.ui.login.SingleLoginActivity;

final class LoginErrorConsumer implements Consumer {

    private final SingleLoginActivity.LoginCallback callback;

    @Override
    public final void accept(Object obj) {
        callback.onError((Throwable) obj);
    }

    public LoginErrorConsumer(SingleLoginActivity.LoginCallback loginCallback) {
        callback = loginCallback;
    }
}
