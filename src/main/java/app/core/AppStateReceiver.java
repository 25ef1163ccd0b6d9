/*
 * Reacts to the sign-in state broadcast that AppStateManager registers it for. On SIGNED_IN it
 * registers the XMPP receiver, the portal receiver (only with SSO), the lifespan and self-destruct
 * receivers, schedules a repeating lifespan-check alarm, starts a deferred conversation sync and
 * runs one lifespan check at once. On SIGNING_OUT it unregisters the same receivers and cancels
 * that alarm. SIGNED_IN must come before SIGNING_OUT: unregistering a receiver that was never
 * registered throws, and the catch-all then ends the handler before the remaining steps run.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Receiver for the app state change broadcast.
 */
final class AppStateReceiver extends BroadcastReceiver {

    private AppStateManager manager;

    AppStateReceiver(AppStateManager manager) {
        this.manager = manager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            AppStateManager m = manager;
            String name = intent.getStringExtra("com.renviro.talk.extras.APP_STATE");
            // valueOf throws on a missing extra or an unknown name, and the catch below swallows
            // it, so such a broadcast does nothing; states other than SIGNED_IN and SIGNING_OUT
            // also do nothing.
            SignInState state = SignInState.valueOf(name);
            if (state == SignInState.SIGNED_IN) {
                // receivers
                u1506.ॱ(m.app).ˊ(m.xmppStateReceiver,
                        new IntentFilter("com.renviro.talk.action.ACTION_XMPP_STATE_CHANGED"));
                // The same isSsoSupported check guards unregistering on sign-out, so the two
                // branches stay paired.
                if (m.session.isSsoSupported())
                    u1506.ॱ(m.app).ˊ(
                            m.portalStateReceiver, new IntentFilter(
                                    "com.renviro.talk.action.PORTAL_STATE_CHANGED"));
                // Sign-out builds the same action with request code 0, so the PendingIntent it
                // cancels matches the one scheduled here.
                Intent intentLifespanCheck = new Intent(
                        "com.renviro.talk.action.DATA_LIFESPAN_CHECK");
                m.app.registerReceiver(m.lifespanReceiver, new IntentFilter(
                        "com.renviro.talk.action.DATA_LIFESPAN_CHECK"));
                // schedule a repeating lifespan check, cancelling any
                // previous alarm first
                PendingIntent pending = PendingIntent.getBroadcast(m.app, 0,
                        intentLifespanCheck, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarms = (AlarmManager)
                        m.app.getSystemService(Context.ALARM_SERVICE);
                if (alarms != null)
                    alarms.cancel(pending);
                // The first alarm uses trigger time 0 on the elapsed-realtime clock, which has
                // already passed, so it fires at once and then repeats at this interval.
                long offset = TalkConfig.getOneHourMillis();
                AlarmManager repeatingAlarms = (AlarmManager)
                        m.app.getSystemService(Context.ALARM_SERVICE);
                // On one manufacturer's devices the alarm uses ELAPSED_REALTIME, which waits for
                // the device to wake, instead of the waking variant.
                if (repeatingAlarms != null)
                    repeatingAlarms.setRepeating(Build.MANUFACTURER.equals("Xiaomi") ?
                            AlarmManager.ELAPSED_REALTIME :
                            AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, offset, pending);
                // self-destruct
                m.app.registerReceiver(m.selfDestructReceiver, new
                        IntentFilter("com.renviro.talk.action.SELF_DESTRUCT_CHECK"));
                // conversation sync
                m.messageManager.syncConversationsDeferred();
                // data lifespan
                m.checkDataLifespan();
            } else if (state == SignInState.SIGNING_OUT) {
                // remove receivers
                u1506.ॱ(m.app).ˎ(m.xmppStateReceiver);
                if (m.session.isSsoSupported())
                    u1506.ॱ(m.app).ˎ(
                            m.portalStateReceiver);
                // The lifespan receiver was registered on the app context itself rather than
                // through u1506, so it is removed the same way.
                m.app.unregisterReceiver(m.lifespanReceiver);
                // cancel lifespan check
                Intent intentLifespanCheck = new Intent(
                        "com.renviro.talk.action.DATA_LIFESPAN_CHECK");
                PendingIntent pending = PendingIntent.getBroadcast(m.app, 0,
                        intentLifespanCheck, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarms = (AlarmManager)
                        m.app.getSystemService(Context.ALARM_SERVICE);
                if (alarms != null)
                    alarms.cancel(pending);
                // cancel self-destruct check
                m.app.unregisterReceiver(m.selfDestructReceiver);
            }
        } catch (Exception ignored) {
        }
    }

}
