/*
 * Turns four state-change broadcasts into typed callbacks on the owning activity. BaseActivity
 * builds one instance bound to itself, registers it with BroadcastHub for exactly these four
 * actions in onCreate, and unregisters it in onDestroy. onReceive matches the action string,
 * parses the string extras into enum constants with valueOf, and forwards them to the matching
 * hook.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class AppStateReceiver13 extends BroadcastReceiver
{
    private BaseActivity activity;

    AppStateReceiver13(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // The state extra goes through Enum.valueOf, so a missing or unknown name throws rather
        // than being skipped. An absent or empty error string is passed on as a null AuthFailure.
        if ("com.renviro.talk.action.APP_STATE_CHANGED".equals(intent.getAction())) {
            String stringExtra = intent.getStringExtra("com.renviro.talk.extras.APP_ERROR");

            this.activity.onAppStateChanged(
                SignInState.valueOf(intent.getStringExtra("com.renviro.talk.extras.APP_STATE")),
                TextUtils.isEmpty(stringExtra)
                ? null : AuthFailure.valueOf(stringExtra));
            return;
        }
        if ("com.renviro.talk.action.SSO_STATE_CHANGED".equals(intent.getAction())) {
            this.activity.onSsoStateChanged(
                SsoState.valueOf(intent.getStringExtra("com.renviro.talk.extras.SSO_STATE")),
                intent.getStringExtra("com.renviro.talk.extras.SSO_ERROR"));
            return;
        }
        if ("com.renviro.talk.action.ACTION_XMPP_STATE_CHANGED".equals(intent.getAction())) {
            this.activity.onXmppStateChanged(
                AuthState.valueOf(intent.getStringExtra("com.renviro.talk.extras.EXTRA_XMPP_STATE")),
                intent.getIntExtra("com.renviro.talk.extras.EXTRA_XMPP_ERROR", 0));
            return;
        }
        // Last branch, so no return is needed; an action outside the four ends here without any
        // callback.
        if ("com.renviro.talk.action.PORTAL_STATE_CHANGED".equals(intent.getAction())) {
            this.activity.onPortalStateChanged(
                ConnectionManager.ConnectionState.valueOf(intent.getStringExtra("com.renviro.talk.extras.PORTAL_STATE")));
        }
    }
}
