package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;

import com.renviro.ontalk.application.OnTalk;
import rx.Scheduler;

/**
 * Contains the logic to act based on app state events.
 */
public final class AppStateManager {

    /**
     * Creates a new instance.
     *
     * @param app the application instance.
     * @param session the config instance.
     * @param messageManager the message manager instance.
     */
    public AppStateManager(OnTalk app, TalkConfig session,
                           MessageManager messageManager) {
        this.app = app;
        this.session = session;
        this.messageManager = messageManager;
        // This receiver handles app state changes. On sign-in it registers the other receivers
        // held below, and on sign-out it removes them.
        AppStateReceiver receiver = new AppStateReceiver(this);
        u1506.ॱ(app).ˊ(receiver,
                new IntentFilter("com.renviro.talk.action.APP_STATE_CHANGED"));
    }

    /**
     * Cancels the self-destruct check alarm.
     *
     * @param context the context from which the alarm manager is accessed
     */
    public static void cancelSelfDestructAlarm(ContextWrapper context) {
        // pending
        Intent intent = new Intent("com.renviro.talk.action.SELF_DESTRUCT_CHECK");
        // Uses the same action and request code 0 as when scheduling, so the PendingIntent matches
        // and the cancel reaches that alarm.
        PendingIntent pending = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // alarm
        AlarmManager alarms = (AlarmManager)
                context.getSystemService(Context.ALARM_SERVICE);
        // getSystemService may return null. In that case there is nothing to cancel.
        if (alarms != null)
            alarms.cancel(pending);
    }

    // checks the data lifespan; invoked when the lifespan check alarm goes
    // off, on sign-in and when the portal connects
    void checkDataLifespan() {
        long keepAliveMillis = session.getKeepAliveMillis();
        // A keep-alive of zero or less turns lifespan cleanup off.
        if (keepAliveMillis <= 0)
            return;
        // Cutoff time: a server time of 1,000,000,000 with a keep-alive of 86,400,000 gives
        // 913,600,000.
        final long expired = AppPrefs.getServerTime(app) - keepAliveMillis;
        // A cutoff at or before zero means nothing can be old enough to remove.
        if (expired <= 0)
            return;
        // cleanup
        MessageManager manager = messageManager;
        ExpiredMessagesSource source = new ExpiredMessagesSource(expired);
        aCM deferred = aCM.ˏ(new aDA(source));
        ExpiredMessagesRemover remover = new ExpiredMessagesRemover(manager);
        aCM removal = aCM.ˏ(new aDG(deferred, remover));
        // subscribe on the manager's scheduler
        Scheduler scheduler = manager.ioScheduler;
        aCM subscribed;
        if (removal instanceof aEY) {
            subscribed = ((aEY) removal).ˏ(scheduler);
        } else {
            subscribed = aCM.ˏ(new aEb(removal, scheduler));
        }
        // deliver results on the observing scheduler
        Scheduler deliveryScheduler = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(deliveryScheduler);
        } else {
            aDY observer = new aDY<>(deliveryScheduler, bufferSize);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, observer));
        }
        // Both consumers receive the same cutoff used for the removal.
        observed.ॱ(new NoOpLongConsumer(expired),
                new ErrorLogConsumerC(expired),
                NoOpRunnableB.instance);
    }

    /**
     * These are created once per manager. Unregistering needs the very instance that was
     * registered.
     */
    final LifespanCheckReceiver lifespanReceiver = new LifespanCheckReceiver(this);
    final SelfDestructReceiver selfDestructReceiver = new SelfDestructReceiver(this);
    final XmppStateReceiver xmppStateReceiver = new XmppStateReceiver(this);
    final PortalStateReceiver portalStateReceiver = new PortalStateReceiver(this);
    final TalkConfig session;
    final OnTalk app;
    final MessageManager messageManager;
}
