/*
 * Triggers an asynchronous session check on the AccountManager when the REFRESH_SSO action
 * arrives.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class SsoRefreshReceiver
                   extends BroadcastReceiver {
    private AccountManager session;

    SsoRefreshReceiver(AccountManager session) {
        this.session = session;
    }

    @Override
    public final void onReceive(Context ct, Intent intent) {
        if (TextUtils.equals("com.renviro.talk.action.REFRESH_SSO", intent.getAction())) {
            // Unlike the connectivity and screen-on paths, which pass false, this passes true to
            // the session check.
            session.checkSessionAsync(true);
        }
    }
}
