package app.core;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.time.Duration;

import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

/** The device's clock moves on to the app's alarm of that action, which then goes off. */
final class AccountAlarms {
    private AccountAlarms() {
    }

    static void goOff(Context context, String action) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm due = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && action.equals(intent.getAction()))
                due = alarm;
        }
        assertNotNull("no alarm for " + action, due);
        long wait = due.getTriggerAtMs() - SystemClock.elapsedRealtime();
        if (wait > 0)
            ShadowSystemClock.advanceBy(Duration.ofMillis(wait));
        shadowOf(alarms).fireAlarm(due);
    }
}
