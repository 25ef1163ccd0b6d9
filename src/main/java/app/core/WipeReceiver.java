/*
 * A broadcast receiver bound to one activity: on the wipe-data action it starts, in a fresh task,
 * the activity class the Application names, then finishes the bound activity; any other action or
 * a null intent is ignored.
 */
package app.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * On APP_WIPE_DATA, replaces the screen it was made for with the login screen the Application
 * names.
 */
public final class WipeReceiver extends BroadcastReceiver {
    private final Activity activity;

    public WipeReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && TextUtils.equals(intent.getAction(), "com.renviro.talk.action.APP_WIPE_DATA")) {
            // The Application context must implement DisplayInfoProvider, or this cast throws.
            Class<?> activityClass = ((DisplayInfoProvider) activity.getApplicationContext()).getActivityClass();
            Intent restartIntent = new Intent(activity, activityClass);
            // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back cannot return to
            // screens shown before the wipe.
            restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(restartIntent);
            activity.finish();
        }
    }
}
