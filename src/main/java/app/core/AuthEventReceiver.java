/*
 * Receiver owned by AuthBaseActivity. On the wipe-data action it starts the activity class
 * supplied by the application and finishes the current one. On the fingerprint-cleared action it
 * shows a short toast. A null intent or any other action is ignored.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

final class AuthEventReceiver extends BroadcastReceiver {
    private AuthBaseActivity activity;

    AuthEventReceiver(AuthBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent != null) {
            if(TextUtils.equals(intent.getAction(), "com.renviro.talk.action.APP_WIPE_DATA")) {
                // The application context must implement DisplayInfoProvider, or this cast throws
                // ClassCastException.
                Class<?> activityClass = ((DisplayInfoProvider)this.activity.getApplicationContext()).getActivityClass();
                Intent restartIntent;
                (restartIntent = new Intent(this.activity, activityClass)).setFlags(874545152);
                this.activity.startActivity(restartIntent);
                this.activity.finish();
            } else if(TextUtils.equals(intent.getAction(), "com.renviro.talk.action.ACTION_FINGERPRINT_CLEARED")) {
                Toast.makeText(this.activity, 2131362817, 0).show();
            }
        }

    }
}
