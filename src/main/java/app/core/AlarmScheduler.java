package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Sets a one-shot alarm at a time on the elapsed-realtime clock, waking the device. Where the app
 * may not set exact alarms, the alarm is set inexact instead.
 */
final class AlarmScheduler {

    private AlarmScheduler() {
    }

    static void scheduleExactAlarm(Context context, long triggerAtElapsed, PendingIntent operation) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 31 && !alarms.canScheduleExactAlarms()) {
            alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtElapsed, operation);
        } else {
            alarms.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtElapsed, operation);
        }
    }

    static void schedule(Context context, long triggerAtElapsed, PendingIntent operation) {
        scheduleExactAlarm(context, triggerAtElapsed, operation);
    }

    static void setExact(Context context, long triggerAtElapsed, PendingIntent operation) {
        scheduleExactAlarm(context, triggerAtElapsed, operation);
    }
}
