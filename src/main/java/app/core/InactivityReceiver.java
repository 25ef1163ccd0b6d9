/*
 * Handles the inactivity broadcast by recording inactivity as the sign-out reason, clearing the
 * AccountManager session asynchronously and resetting its inactivity deadline.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class InactivityReceiver
                   extends BroadcastReceiver {
    private AccountManager session;

    InactivityReceiver(AccountManager session) {
        this.session = session;
    }

    @Override
    public final void onReceive(Context ct, Intent intent) {
        if (TextUtils.equals("com.renviro.talk.action.INACTIVITY_DETECTED", intent.getAction())) {
            AccountManager manager = session;
            Context context = manager.talk;
            int reason = SessionEvent.INACTIVITY_DETECTED.code;
            // The reason code goes into the app's default preferences file, named from the package
            // name plus _preferences, so it can be read after sign-out.
            context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                    .putInt("app_pref_sign_out_reason", reason).apply();
            manager.clearSessionAsync();
            // The deadline is zeroed after the clear is started, so the detected timeout is not
            // acted on twice.
            session.inactivityDeadline = 0L;
        }
    }
}
