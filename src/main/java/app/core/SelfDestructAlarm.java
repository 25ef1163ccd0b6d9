package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The alarm that wakes the self-destruct check.
 */
final class SelfDestructAlarm {

    private SelfDestructAlarm() {
    }

    /**
     * Cancels the armed self-destruct check, if any.
     */
    static void stop(Context context) {
        PendingIntent intent = PendingIntent.getBroadcast(context, 0,
                new Intent("com.renviro.talk.action.SELF_DESTRUCT_CHECK"), 134217728);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        if (alarmManager != null) {
            alarmManager.cancel(intent);
        }
        intent.cancel();
    }
}
