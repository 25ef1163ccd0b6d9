/*
 * Runs a long-lived Android service that holds a WebSocket, tracks its connection state, and
 * carries chat, call and event traffic for the signed-in user. PortalListener parses each incoming
 * text frame into an Envelope and branches on its SignalType. Call signals go to callListener,
 * pongs update the stored server-time estimate, and chat and event types are handed to a
 * PayloadDispatchTask, while handleEvent parses those same types for MessageDispatcher and
 * MessageManager. Connect, disconnect, retry and stale-socket work is posted to the inherited
 * handler as task objects, and ping and reconnect alarms fire broadcasts that drive keep-alive and
 * backoff. connectionState is guarded by stateLock, and pendingPings and failureCount are shared
 * between ping sending, pong handling and reconnect scheduling. Outgoing text, media and read or
 * delivery markers go over HTTP through ReceiptApi rather than the socket.
 */
package app.core;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.schedulers.Schedulers;
import app.core.MentionedMessage.Mention;
import rx.Scheduler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import android.support.v4.app.NotificationManagerCompat;
import okhttp3.WebSocket;
import javax.inject.Named;

/**
 * Extends BaseService, which supplies handler and the screen, network, app-state and SSO callbacks
 * overridden below.
 */
public class PortalService extends BaseService {
    /**
     * session and the other fields marked aoV are never assigned in this class. onCreate calls
     * inject(this) before it reads any of them.
     */
    @aoV
    public AccountManager session;
    @aoV
    @Named("main")
    Scheduler mainScheduler;
    @aoV
    MessageManager messageStore;
    @aoV
    AppComponent loginState;
    @aoV
    NotificationHelper notificationHelper;
    @aoV
    MediaManager mediaStorage;
    @aoV
    AccountService ssoState;
    @aoV
    ServiceFactory connectivity;
    /**
     * Set to this in onCreate. scheduleReconnect, the send methods and the ping code use it as the
     * Context, so they rely on onCreate having run.
     */
    public PortalService instance;
    /**
     * Current socket. sendPing and sendCallDeclined throw ProtocolException instead of sending
     * while it is null. This class only reads it and never assigns it.
     */
    public WebSocket connection;
    @aoV
    AppContextHolder cryptoManager;
    @aoV
    PowerManager powerManager;
    /**
     * Receives call signals in onMessage. While it is null, invites, accepts and ringing signals
     * are answered with a decline using reason 603. onDestroy sets it back to null.
     */
    public CallManager callListener;
    public Gson gson;
    /**
     * Non-null while the ping timer runs. startTimer creates it only when it is null, and
     * onScreenOff unsubscribes and clears it, so at most one timer is active.
     */
    private rx.Subscription timerSubscription;
    /**
     * Registered in onCreate and unregistered in onDestroy. The ping and reconnect receivers use
     * the global registerReceiver, and the sync receiver goes through u1506.
     */
    private final ServiceStateReceiver pingReceiver = new ServiceStateReceiver(this);
    private final NetworkReceiver reconnectReceiver = new NetworkReceiver(this);
    private final SyncFailureReceiver syncReceiver = new SyncFailureReceiver(this);
    @aoV
    ConversationSyncManager syncState;
    /**
     * Created in onCreate only when SSO is supported. onMessage skips pong time updates and event
     * dispatch while it is null, and handleEvent dereferences it without a check.
     */
    private MessageDispatcher eventDispatcher;
    private final LocalBinder binder = new LocalBinder(this);
    /**
     * Source of ping ids. incrementAndGet runs before use, so the first ping carries id 1.
     */
    private AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * Maps each ping id, boxed as Integer, to the elapsedRealtime at which it was sent. PONG
     * handling removes matched entries, stopPinging clears them all, and more than 10 entries
     * makes sendPing force a reconnect.
     */
    HashMap pendingPings = new HashMap();
    /**
     * A single shared instance, so the removeCallbacks in stopPinging removes exactly what
     * postPingTask posted.
     */
    final ReconnectTask pingTask = new ReconnectTask(this);
    /**
     * Guarded by stateLock. It is read through getNetworkType and written only through
     * updateConnectionState.
     */
    ConnectionManager.ConnectionState connectionState = ConnectionManager.ConnectionState.DISCONNECTED;
    final Object stateLock = new Object();
    /**
     * Exponent for the reconnect backoff in scheduleReconnect. resetFailureCount and onScreenOn
     * set it back to 0.
     */
    AtomicInteger failureCount = new AtomicInteger();

    /**
     * Picks a reconnect delay and arms an alarm that fires the reconnect broadcast. Idle mode or a
     * non-interactive screen yields a fixed long delay and leaves failureCount untouched.
     * Otherwise the delay grows with each failure.
     */
    static void scheduleReconnect(PortalService service) {
        // longer delays while the device idles or the screen is off, else exponential backoff
        long delay = 0L;
        // Without a PowerManager the idle and screen-off checks are skipped, so the backoff below
        // always applies.
        if (service.powerManager != null) {
            // isDeviceIdleMode exists only from API 23, hence the version guard. 900000 ms is 15
            // minutes and the screen-off delay of 540000 ms is 9 minutes.
            if (Build.VERSION.SDK_INT >= 23 && service.powerManager.isDeviceIdleMode()) {
                delay = 900000L;
            } else if (!service.powerManager.isInteractive()) {
                delay = 540000L;
            }
        }
        // Attempt n waits 2^(n+1) seconds: attempt 0 waits 2 s, attempt 1 waits 4 s, attempt 9
        // waits 1024 s. When getAndIncrement returns 10, the counter is set to 0 and this call
        // uses attempt 0. The next call then also reads 0, so two 2 s waits occur in a row before
        // the cycle climbs again.
        if (delay == 0L) {
            int attempt;
            if ((attempt = service.failureCount.getAndIncrement()) == 10) {
                service.failureCount.getAndSet(0);
                attempt = 0;
            }
            delay = (long) Math.pow(2.0, attempt + 1) * 1000L;
        }
        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT. The same action and request code 0 are
        // used in onDestroy, so that cancel matches this alarm.
        PendingIntent broadcast = PendingIntent.getBroadcast(service.instance, 0,
                new Intent("com.renviro.talk.action.PORTAL_RECONNECT"), 134217728);
        AlarmManager alarmManager = (AlarmManager) service.instance.getSystemService("alarm");
        if (alarmManager != null) {
            // Cancelling first leaves only the alarm set below pending for this broadcast.
            alarmManager.cancel(broadcast);
        }
        // The trigger time is on the elapsedRealtime clock, which keeps counting while the device
        // sleeps.
        long triggerAt = SystemClock.elapsedRealtime() + delay;
        AlarmScheduler.schedule(service.instance, triggerAt, broadcast);
    }

    static void resetFailureCount(PortalService service) {
        service.failureCount.getAndSet(0);
    }

    /**
     * Stops keep-alive entirely. It forgets every unanswered ping, cancels the ping alarm built
     * with the same intent and flag as schedulePing, and drops any queued pingTask.
     */
    static void stopPinging(PortalService service) {
        service.pendingPings.clear();
        PendingIntent broadcast = PendingIntent.getBroadcast(service, 0,
                new Intent("com.renviro.talk.action.PORTAL_PING"), 134217728);
        AlarmManager alarmManager = (AlarmManager) service.getSystemService("alarm");
        if (alarmManager != null) {
            alarmManager.cancel(broadcast);
        }
        ReconnectTask task = service.pingTask;
        // Handler.removeCallbacks only drops posts that have not run yet; a pingTask already
        // executing is not interrupted.
        service.handler.removeCallbacks(task);
    }

    static void postPingTask(PortalService service) {
        ReconnectTask task = service.pingTask;
        service.handler.post(task);
    }

    /**
     * Stores a new connection state. When the state differs from the previous one it broadcasts
     * the change, and when SSO is supported it also refreshes the status notification.
     */
    static void updateConnectionState(PortalService service, ConnectionManager.ConnectionState state) {
        synchronized (service.stateLock) {
            // The comparison and the write happen under one lock, so two concurrent callers cannot
            // both broadcast the same transition.
            boolean changed = service.connectionState != state;
            service.connectionState = state;
            if (changed) {
                new StringBuilder("Broadcast state change ").append(service.connectionState);
                // The state travels as its enum name, so receivers must turn it back with valueOf.
                Intent intent = new Intent("com.renviro.talk.action.PORTAL_STATE_CHANGED");
                intent.putExtra("com.renviro.talk.extras.PORTAL_STATE", state.name());
                u1506.ॱ(service.instance).ˊ(intent);
            }
            // The notification is refreshed on every call, changed or not, but only for a
            // signed-in user with notifications enabled.
            if (service.loginState.isSsoSupported()) {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(service);
                if (service.session.isSignedIn() && notificationManager.areNotificationsEnabled()) {
                    // Three texts are possible: one for CONNECTED, one for CONNECTING, and a third
                    // for every other state, including DISCONNECTED.
                    String text = service.connectionState == ConnectionManager.ConnectionState.CONNECTED ? service.getString(2131362508)
                            : service.connectionState == ConnectionManager.ConnectionState.CONNECTING ? service.getString(2131361964) : service.getString(2131362505);
                    Notification notification = NotificationHelper.buildAppNotification(service, NotificationChannelSpec.CHANNEL_MESSAGE.channelId, service.getString(2131362473), text);
                    // CHANNEL_MESSAGE.importance is used as the notification id, and onDestroy
                    // cancels that same id.
                    notificationManager.notify(NotificationChannelSpec.CHANNEL_MESSAGE.importance, notification);
                }
            }
        }
    }

    /**
     * Replaces any pending ping alarm with one that fires seconds from now on the elapsedRealtime
     * clock. seconds * 1000 is computed in int before it is widened, so seconds must stay below
     * 2147484.
     */
    static void schedulePing(PortalService service, int seconds) {
        PendingIntent broadcast = PendingIntent.getBroadcast(service, 0,
                new Intent("com.renviro.talk.action.PORTAL_PING"), 134217728);
        AlarmManager alarmManager = (AlarmManager) service.getSystemService("alarm");
        if (alarmManager != null) {
            alarmManager.cancel(broadcast);
        }
        AlarmScheduler.schedule(service, SystemClock.elapsedRealtime() + seconds * 1000, broadcast);
    }

    /**
     * Queues a DisconnectAndRetryTask on the handler. This is the same task that onMessage posts
     * for CONNECT_ERROR.
     */
    static void postDisconnectAndRetry(PortalService service) {
        DisconnectAndRetryTask retryTask = new DisconnectAndRetryTask(service);
        service.handler.post(retryTask);
    }

    /**
     * Socket callbacks for this service. Lifecycle events are posted to the handler as tasks, so
     * they run in order with connect and disconnect work. onMessage parses frames and calls
     * callListener directly inside the callback.
     */
    final class PortalListener extends PortalSocketListener {
        private PortalService service;

        /**
         * OnConnectedTask runs later on the handler, after any task already queued there.
         */
        @Override
        public final void onConnected() {
            OnConnectedTask connectedTask = new OnConnectedTask(service);
            service.handler.post(connectedTask);
        }

        @Override
        public final void onMessage(String message) {
            // A null envelope is ignored. Malformed JSON makes Gson throw out of this callback.
            Envelope envelope = service.gson.fromJson(message, Envelope.class);
            if (envelope != null) {
                // Signal types without a case reach default and are ignored.
                SignalType type = SignalType.fromValue(envelope.messageType);
                switch (type) {
                    case CONNECT_ERROR: {
                        StatusPayload status = service.gson.fromJson(envelope.payload.toString(), StatusPayload.class);
                        // A status of -1 or -2 triggers a forced session check only while SSO is
                        // unavailable. Every CONNECT_ERROR, whatever its status, posts a
                        // disconnect-and-retry.
                        if (status != null && (status.httpStatusCode == -1 || status.httpStatusCode == -2) && !service.ssoState.isAvailable()) {
                            service.session.checkSessionAsync(true);
                        }
                        DisconnectAndRetryTask retryTask = new DisconnectAndRetryTask(service);
                        service.handler.post(retryTask);
                        return;
                    }
                    case PONG: {
                        ContextRequest reply = service.gson.fromJson(envelope.payload.toString(), ContextRequest.class);
                        // A reply without a context, or with an id not in pendingPings, changes
                        // nothing. A reply that parses to null breaks out of the switch.
                        if (reply != null && reply.context != null) {
                            // Keys were stored as autoboxed int, so the lookup must use Integer; a
                            // Long key would never match. Removing the entry also keeps the count
                            // checked in sendPing accurate.
                            Long sentAt = (Long) service.pendingPings.remove(Integer.valueOf(reply.context.id));
                            long serverTime = envelope.sentTimestamp;
                            if (sentAt != null && service.eventDispatcher != null) {
                                // Example: a ping sent at 1000 ms is answered at 1400 ms with a
                                // server stamp of 50000, so 50200 is stored as the relative server
                                // time and 1400 as the query time.
                                long now = SystemClock.elapsedRealtime();
                                // estimate the server time at arrival from half the round trip
                                PushPreferences.setRelativeServerTime(service, serverTime + (now - sentAt) / 2L);
                                PushPreferences.setServerQueryTime(service, now);
                            }
                            return;
                        }
                        break;
                    }
                    case CALL_REGISTER_RESULT: {
                        CallStatus callStatus = service.gson.fromJson(envelope.payload.toString(), CallStatus.class);
                        // A payload that parses to null still reaches the listener, reported as
                        // status -1 with no ICE servers.
                        if (callStatus == null) {
                            if (service.callListener != null) {
                                service.callListener.onGroupParticipants(-1, null);
                                return;
                            }
                            break;
                        }
                        if (service.callListener != null) {
                            service.callListener.onGroupParticipants(callStatus.statusCode, callStatus.iceServers);
                            return;
                        }
                        break;
                    }
                    case CALL_INVITE: {
                        CallOffer offer = service.gson.fromJson(envelope.payload.toString(), CallOffer.class);
                        if (offer != null) {
                            if (service.callListener != null) {
                                CallSettings settings = offer.callerSettings;
                                // When the caller sent no settings, video and audio both count as
                                // on.
                                boolean videoActive = true;
                                boolean audioActive = true;
                                if (settings != null) {
                                    videoActive = settings.isVideoActive;
                                    audioActive = settings.isAudioActive;
                                }
                                service.callListener.onGroupEventReceived(offer.callId, offer.caller, offer.callee, offer.actor, offer.sdpOffer, videoActive, audioActive);
                                return;
                            }
                            // Without a listener the invite is declined with reason 603. If no
                            // socket is set, the ProtocolException is swallowed and nothing is
                            // sent.
                            try {
                                service.sendCallDeclined(offer.callId, offer.caller, offer.callee, offer.actor, 603);
                                return;
                            } catch (ProtocolException e) {
                                return;
                            }
                        }
                        break;
                    }
                    case CALL_ACCEPTED: {
                        CallAnswerSignal answer = service.gson.fromJson(envelope.payload.toString(), CallAnswerSignal.class);
                        if (answer != null) {
                            if (service.callListener != null) {
                                CallSettings settings = answer.calleeSettings;
                                boolean videoActive = true;
                                boolean audioActive = true;
                                if (settings != null) {
                                    videoActive = settings.isVideoActive;
                                    audioActive = settings.isAudioActive;
                                }
                                service.callListener.onCallStateChanged(answer.callId, answer.sdpAnswer, videoActive, audioActive);
                                return;
                            }
                            // Follows the same decline path as an unhandled invite, using the
                            // answer's call, caller, callee and actor values.
                            try {
                                service.sendCallDeclined(answer.callId, answer.caller, answer.callee, answer.actor, 603);
                                return;
                            } catch (ProtocolException e) {
                                return;
                            }
                        }
                        break;
                    }
                    case CALL_DECLINED: {
                        CallEnd callEnd = service.gson.fromJson(envelope.payload.toString(), CallEnd.class);
                        if (callEnd != null && service.callListener != null) {
                            // A declined call passes its call id and reason code to the listener's
                            // onUnreadCount.
                            service.callListener.onUnreadCount(callEnd.callId, callEnd.reasonCode);
                            return;
                        }
                        break;
                    }
                    case CALL_CANCEL: {
                        CallSignal signal = service.gson.fromJson(envelope.payload.toString(), CallSignal.class);
                        if (service.callListener != null) {
                            service.callListener.onMessageReceived(signal.callId, signal.caller, signal.callee, signal.actor);
                            return;
                        }
                        break;
                    }
                    case CALL_RINGING: {
                        CallSignal signal = service.gson.fromJson(envelope.payload.toString(), CallSignal.class);
                        if (signal != null) {
                            if (service.callListener != null) {
                                // A ringing signal passes only the call id to the listener.
                                // Without a listener the call is declined with 603, as for
                                // invites.
                                service.callListener.onMessageDeleted(signal.callId);
                                return;
                            }
                            try {
                                service.sendCallDeclined(signal.callId, signal.caller, signal.callee, signal.actor, 603);
                                return;
                            } catch (ProtocolException e) {
                                return;
                            }
                        }
                        break;
                    }
                    case CALL_END: {
                        CallSignal signal = service.gson.fromJson(envelope.payload.toString(), CallSignal.class);
                        if (signal != null && service.callListener != null) {
                            service.callListener.onMessageRecalled(signal.callId, signal.caller, signal.callee, signal.actor);
                            return;
                        }
                        break;
                    }
                    // Results of cancel and end requests need no action and are consumed here.
                    case CALL_CANCEL_RESULT:
                    case CALL_END_RESULT:
                        return;
                    case CALL_SETTINGS_UPDATE: {
                        CallSettingsUpdate update = service.gson.fromJson(envelope.payload.toString(), CallSettingsUpdate.class);
                        if (update != null && update.updatedSettings != null && service.callListener != null) {
                            service.callListener.onContactUpdated(update.callId, update.updatedSettings.isVideoActive, update.updatedSettings.isAudioActive);
                            return;
                        }
                        break;
                    }
                    case IM_MESSAGE_PEER:
                    case IM_MESSAGE_GROUP:
                    case IM_MESSAGE_BROADCAST:
                    case IM_DELIVERY_RECEIPT:
                    case IM_READ_RECEIPT:
                    case IM_RECALL_NOTICE_PEER:
                    case IM_RECALL_NOTICE_GROUP:
                    case IM_DELETE_NOTICE_PEER:
                    case IM_DELETE_NOTICE_GROUP:
                    case IM_DELETE_NOTICE_BROADCAST:
                    case EVENT_GROUP_CREATED:
                    case EVENT_GROUP_TITLE_CHANGED:
                    case EVENT_GROUP_SETTING_CHANGED:
                    case EVENT_GROUP_PARTICIPANTS_JOINED:
                    case EVENT_GROUP_PARTICIPANTS_LEFT:
                    case EVENT_GROUP_ADMIN_CHANGED:
                    case EVENT_GROUP_PHOTO_CHANGED:
                    case EVENT_GROUP_PHOTO_REMOVED:
                    case EVENT_PEER_CALL_START:
                    case EVENT_PEER_CALL_END:
                    case EVENT_GROUP_CALL_START:
                    case EVENT_GROUP_CALL_END:
                    case EVENT_ROSTER_CHANGED:
                    case EVENT_USER_INFO_CHANGED:
                    case EVENT_USER_AVATAR_CHANGED:
                    case EVENT_USER_CONFIGURATION_CHANGED:
                    case EVENT_WEB_OTP_REQUEST:
                        // These types are processed only when eventDispatcher exists; otherwise
                        // they are dropped after parsing the envelope.
                        if (service.eventDispatcher != null) {
                            // handled on the main scheduler, results observed on the main thread
                            CurrentTimeCallable3 currentTime = CurrentTimeCallable3.CURRENT_TIME;
                            // The aEY checks choose between two constructions depending on the
                            // chain's runtime type. Both branches receive the same scheduler, and
                            // the later pair the same mainThread and bufferSize.
                            aCM timeSource = aCM.ˏ(new aDA(currentTime));
                            PayloadDispatchTask dispatchTask = new PayloadDispatchTask(service, type, envelope);
                            aCM dispatched = aCM.ˏ(new aDG(timeSource, dispatchTask));
                            Scheduler scheduler = service.mainScheduler;
                            aCM subscribed;
                            if (dispatched instanceof aEY) {
                                subscribed = ((aEY) dispatched).ˏ(scheduler);
                            } else {
                                subscribed = aCM.ˏ(new aEb(dispatched, scheduler));
                            }
                            Scheduler mainThread = aCY.ˎ();
                            int bufferSize = aEU.ˏ;
                            aCM observed;
                            if (subscribed instanceof aEY) {
                                observed = ((aEY) subscribed).ˏ(mainThread);
                            } else {
                                aDY operator = new aDY<>(mainThread, bufferSize);
                                observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
                            }
                            // Subscribing with NoOpConsumer5, ErrorLogger and NoOpRunnable3 starts
                            // the chain. The returned value is not stored, so nothing here can
                            // cancel it.
                            observed.ॱ(NoOpConsumer5.INSTANCE, ErrorLogger.INSTANCE, NoOpRunnable3.INSTANCE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public final void onStale(WebSocket closedConnection) {
            // All three loss callbacks post a StaleConnectionTask that receives the specific
            // socket that closed.
            StaleConnectionTask staleTask = new StaleConnectionTask(service, closedConnection);
            service.handler.post(staleTask);
        }

        @Override
        public final void onFailed(WebSocket closedConnection) {
            StaleConnectionTask staleTask = new StaleConnectionTask(service, closedConnection);
            service.handler.post(staleTask);
        }

        @Override
        public final void onLost(WebSocket closedConnection) {
            StaleConnectionTask staleTask = new StaleConnectionTask(service, closedConnection);
            service.handler.post(staleTask);
        }

        private PortalListener() {
            super();
            service = PortalService.this;
        }

        /**
         * The byte parameter only selects this constructor, which delegates to the private one.
         */
        PortalListener(byte ignored) {
            this();
        }

    }

    /**
     * Returned by onBind to every client. It is only ever built in the field initialiser with
     * this, so service and portal both refer to the same service.
     */
    final class LocalBinder extends Binder {
        private PortalService service;
        final PortalService portal;

        LocalBinder(PortalService portal) {
            super();
            service = PortalService.this;
            this.portal = portal;
        }
    }


    /**
     * Order matters here. Injection comes first, then gson is set, then the SSO-only setup runs,
     * and the receivers are registered last whatever SSO support is.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ((AppComponentHost) getApplicationContext()).getConfiguration().inject(this);
        instance = this;
        gson = new GsonBuilder().create();
        if (loginState.isSsoSupported()) {
            // The dispatcher is created only on this path, which is why onMessage guards event
            // dispatch with a null check.
            eventDispatcher = new MessageDispatcher(messageStore, gson, session);
            if (Build.VERSION.SDK_INT >= 26) {
                // Notification channels exist from API 26. Importance 4 is
                // NotificationManager.IMPORTANCE_HIGH.
                notificationHelper.createChannel(NotificationChannelSpec.CHANNEL_WEB_OTP.channelId, getString(2131362479), getString(2131362478), NotificationChannelSpec.CHANNEL_WEB_OTP.channelGroup.groupId,
                        4);
            }
            // The service enters the foreground with the helper's notification before StartupTask
            // is queued.
            startForeground(NotificationHelper.getMessageNotificationId(), notificationHelper.getForegroundNotification());
            StartupTask startupTask = new StartupTask(this);
            handler.post(startupTask);
        }
        // Ping and reconnect alarms arrive as these broadcasts, so the receivers must be
        // registered before any alarm fires.
        registerReceiver(pingReceiver, new IntentFilter("com.renviro.talk.action.PORTAL_PING"));
        registerReceiver(reconnectReceiver, new IntentFilter("com.renviro.talk.action.PORTAL_RECONNECT"));
        u1506.ॱ(this).ˊ(syncReceiver, new IntentFilter("com.renviro.talk.action.ACTION_SYNC_STATE_CHANGED"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // 1 is START_STICKY: after the system kills the service it recreates it and calls this
        // method with a null intent.
        return 1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        // Every bound client receives the same LocalBinder.
        return binder;
    }

    @Override
    public void onDestroy() {
        // DisconnectTask is only posted, so it runs on the handler after onDestroy has returned.
        unregisterReceiver(pingReceiver);
        unregisterReceiver(reconnectReceiver);
        u1506.ॱ(this).ˎ(syncReceiver);
        DisconnectTask disconnectTask = new DisconnectTask(this);
        handler.post(disconnectTask);
        super.onDestroy();
        // 0x8000000 is the same flag value used when the alarms were set, so these intents match
        // and both pending alarms are cancelled.
        PendingIntent pendingintent = PendingIntent.getBroadcast(this, 0, new Intent("com.renviro.talk.action.PORTAL_PING"), 0x8000000);
        AlarmManager alarmmanager = (AlarmManager) getSystemService("alarm");
        if (alarmmanager != null)
            alarmmanager.cancel(pendingintent);
        PendingIntent pendingintent1 = PendingIntent.getBroadcast(instance, 0, new Intent("com.renviro.talk.action.PORTAL_RECONNECT"), 0x8000000);
        AlarmManager alarmmanager1 = (AlarmManager) instance.getSystemService("alarm");
        if (alarmmanager1 != null)
            alarmmanager1.cancel(pendingintent1);
        if (loginState.isSsoSupported()) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            if (notificationManager.areNotificationsEnabled())
                notificationManager.cancel(NotificationChannelSpec.CHANNEL_MESSAGE.importance);
            // Besides the status notification, the fixed id 69889 is cancelled through
            // notificationHelper.talk.
            NotificationManagerCompat.from(notificationHelper.talk).cancel(69889);
        }
        // Cleared last, so any call signal that arrives afterwards takes the decline path in
        // onMessage.
        callListener = null;
    }

    /**
     * Waking the screen resets the backoff. For a signed-in user, valid SSO without a live
     * connection gets a reconnect and invalid SSO gets a disconnect. The ping timer starts
     * whatever the SSO status is.
     */
    @Override
    protected final void onScreenOn() {
        failureCount.getAndSet(0);
        if (session.isSignedIn()) {
            if (ssoState.getStatus() == SsoState.VALID) {
                if (getNetworkType() != ConnectionManager.ConnectionState.CONNECTED) {
                    DisconnectTask disconnectTask = new DisconnectTask(this);
                    handler.post(disconnectTask);
                    // Both the disconnect and the connect are posted to the same handler, so the
                    // disconnect runs first.
                    refresh();
                }
            } else {
                if (ssoState.getStatus() == SsoState.INVALID) {
                    DisconnectTask disconnectTask = new DisconnectTask(this);
                    handler.post(disconnectTask);
                }
            }
            startTimer();
        }
    }

    @Override
    protected final void onScreenOff() {
        // Clearing the field lets the next startTimer build a new subscription.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    @Override
    protected final void onNetworkChanged(int state) {
        // networkStates is indexed by state - 1, so state must be at least 1. The mapped values 1,
        // 2 and 3 pick a branch, and any other value is ignored.
        switch (SwitchMaps.networkStates[state - 1]) {
            case 1:
                // Mapped value 1 only disconnects, while values 2 and 3 disconnect and then
                // reconnect through refresh.
                DisconnectTask disconnectTask = new DisconnectTask(this);
                handler.post(disconnectTask);
                break;
            case 2:
                DisconnectTask disconnectTask1 = new DisconnectTask(this);
                handler.post(disconnectTask1);
                refresh();
                break;

            case 3:
                DisconnectTask disconnectTask2 = new DisconnectTask(this);
                handler.post(disconnectTask2);
                refresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onAppStateChanged(Intent intent) {
    }

    @Override
    protected final void onSsoStateChanged(Intent intent) {
        if (session.isSignedIn()) {
            // The extra must hold a SsoState name. A missing or unknown value throws.
            SsoState status = SsoState.valueOf(intent.getStringExtra("com.renviro.talk.extras.SSO_STATE"));
            if (status == SsoState.VALID) {
                DisconnectTask disconnectTask = new DisconnectTask(this);
                handler.post(disconnectTask);
                refresh();
            } else {
                // Statuses other than VALID and INVALID leave the connection as it is.
                if (status == SsoState.INVALID) {
                    DisconnectTask disconnectTask1 = new DisconnectTask(this);
                    handler.post(disconnectTask1);
                }
            }
        }
    }


    /**
     * Returns the socket connection state, read under stateLock so it is consistent with
     * updateConnectionState.
     */
    public final ConnectionManager.ConnectionState getNetworkType() {
        synchronized (stateLock) {
            return connectionState;
        }
    }

    /**
     * Parses the payload into the class for the given type and passes it to the dispatcher or
     * message manager. A payload that parses to null is skipped. It requires eventDispatcher to be
     * non-null and always returns value unchanged.
     */
    final Long handleEvent(SignalType type, Envelope envelope, Long value) {
        MessageDispatcher dispatcher = eventDispatcher;
        String payload = envelope.payload.toString();
        // The dispatcher's receiptStore supplies the jid handed to the message and receipt
        // handlers.
        String ownJid = dispatcher.receiptStore.jid;
        switch (type) {
            case IM_MESSAGE_PEER: {
                ReceivedMessage peerMessage = dispatcher.gson.fromJson(payload, ReceivedMessage.class);
                if (peerMessage != null)
                    dispatcher.handleMessage(peerMessage, ownJid);
                break;
            }
            case IM_MESSAGE_GROUP: {
                MentionedMessage groupMessage = dispatcher.gson.fromJson(payload, MentionedMessage.class);
                if (groupMessage != null)
                    dispatcher.handleMessage(groupMessage, ownJid);
                break;
            }
            case IM_MESSAGE_BROADCAST: {
                TenantMessage broadcastMessage = dispatcher.gson.fromJson(payload, TenantMessage.class);
                if (broadcastMessage != null)
                    dispatcher.handleMessage(broadcastMessage, ownJid);
                break;
            }
            case IM_DELIVERY_RECEIPT: {
                // For delivery receipts, route.to fills senderJid and route.from fills messageId,
                // with receivedTs as the timestamp. Read receipts below use the same mapping.
                MessageRoute route = dispatcher.gson.fromJson(payload, MessageRoute.class);
                if (route != null) {
                    ReceivedReceiptEvent.Builder builder = new ReceivedReceiptEvent.Builder();
                    builder.senderJid = route.to;
                    builder.messageId = route.from;
                    builder.timestamp = route.receivedTs;
                    ReceivedReceiptEvent stamp = builder.build();
                    MessageManager im = dispatcher.messageStore;
                    // The receipt callback runs only when enqueueEvent accepts the event.
                    if (im.enqueueEvent(stamp))
                        im.onReceivedReceipt(stamp);
                }
                break;
            }
            case IM_READ_RECEIPT: {
                MessageRoute route = dispatcher.gson.fromJson(payload, MessageRoute.class);
                if (route != null) {
                    ReadReceiptEvent.Builder builder = new ReadReceiptEvent.Builder();
                    builder.jid = route.to;
                    builder.messageId = route.from;
                    builder.timestamp = route.receivedTs;
                    ReadReceiptEvent receipt = builder.build();
                    MessageManager im = dispatcher.messageStore;
                    if (im.enqueueEvent(receipt))
                        im.onReadReceipt(receipt);
                }
                break;
            }
            case IM_RECALL_NOTICE_PEER: {
                RecalledMessage recalled = dispatcher.gson.fromJson(payload, RecalledMessage.class);
                if (recalled != null)
                    dispatcher.handleReceipt(recalled, ownJid);
                break;
            }
            case IM_RECALL_NOTICE_GROUP: {
                GroupMessage recalled = dispatcher.gson.fromJson(payload, GroupMessage.class);
                if (recalled != null)
                    dispatcher.handleReceipt(recalled, ownJid);
                break;
            }
            case IM_DELETE_NOTICE_PEER: {
                PeerDeleteNotice notice = dispatcher.gson.fromJson(payload, PeerDeleteNotice.class);
                if (notice != null)
                    dispatcher.handleMarkers(notice);
                break;
            }
            case IM_DELETE_NOTICE_GROUP: {
                GroupDeleteNotice notice = dispatcher.gson.fromJson(payload, GroupDeleteNotice.class);
                if (notice != null)
                    dispatcher.handleMarkers(notice);
                break;
            }
            case IM_DELETE_NOTICE_BROADCAST: {
                TenantDeleteNotice notice = dispatcher.gson.fromJson(payload, TenantDeleteNotice.class);
                if (notice != null)
                    dispatcher.handleMarkers(notice);
                break;
            }
            case EVENT_GROUP_CREATED: {
                MediaAckPayload event = dispatcher.gson.fromJson(payload, MediaAckPayload.class);
                if (event != null)
                    dispatcher.handleNotification(event);
                break;
            }
            case EVENT_GROUP_TITLE_CHANGED: {
                NameUpdatePayload event = dispatcher.gson.fromJson(payload, NameUpdatePayload.class);
                if (event != null)
                    dispatcher.handleNotification(event);
                break;
            }
            case EVENT_GROUP_SETTING_CHANGED: {
                SettingsPayload event = dispatcher.gson.fromJson(payload, SettingsPayload.class);
                if (event != null)
                    dispatcher.handleNotification(event);
                break;
            }
            case EVENT_GROUP_PARTICIPANTS_JOINED: {
                JoinPayload event = dispatcher.gson.fromJson(payload, JoinPayload.class);
                if (event != null)
                    dispatcher.handleNotification(event);
                break;
            }
            case EVENT_GROUP_PARTICIPANTS_LEFT: {
                LeavePayload event = dispatcher.gson.fromJson(payload, LeavePayload.class);
                if (event != null)
                    dispatcher.handleNotification(event);
                break;
            }
            case EVENT_GROUP_ADMIN_CHANGED: {
                AdminChangePayload event = dispatcher.gson.fromJson(payload, AdminChangePayload.class);
                if (event != null)
                    dispatcher.handleNotification(event);
                break;
            }
            case EVENT_GROUP_PHOTO_CHANGED: {
                ReadAckPayload event = dispatcher.gson.fromJson(payload, ReadAckPayload.class);
                if (event != null)
                    dispatcher.handleNotification(event);
                break;
            }
            case EVENT_GROUP_PHOTO_REMOVED: {
                DeleteAckPayload event = dispatcher.gson.fromJson(payload, DeleteAckPayload.class);
                if (event != null)
                    dispatcher.handleNotification(event);
                break;
            }
            case EVENT_PEER_CALL_START: {
                CallStartedPayload event = dispatcher.gson.fromJson(payload, CallStartedPayload.class);
                if (event != null)
                    dispatcher.handleCallEvent(event);
                break;
            }
            case EVENT_PEER_CALL_END: {
                CallAnswerPayload event = dispatcher.gson.fromJson(payload, CallAnswerPayload.class);
                if (event != null)
                    dispatcher.handleCallEvent(event);
                break;
            }
            case EVENT_GROUP_CALL_START: {
                CallStartPayload event = dispatcher.gson.fromJson(payload, CallStartPayload.class);
                if (event != null)
                    dispatcher.handleCallEvent(event);
                break;
            }
            case EVENT_GROUP_CALL_END: {
                CallEndPayload event = dispatcher.gson.fromJson(payload, CallEndPayload.class);
                if (event != null)
                    dispatcher.handleCallEvent(event);
                break;
            }
            case EVENT_ROSTER_CHANGED: {
                PeerUpdatePayload event = dispatcher.gson.fromJson(payload, PeerUpdatePayload.class);
                if (event != null) {
                    RosterChange.Builder builder = new RosterChange.Builder();
                    builder.jid = event.jid;
                    builder.updatedTs = event.updatedTs;
                    // The roster resubscription happens only when the change names the session's
                    // own jid. Changes for other jids are parsed and dropped.
                    RosterChange change = new RosterChange(builder.jid, builder.updatedTs);
                    MessageManager im = dispatcher.messageStore;
                    if (TextUtils.equals(im.session.jid, change.jid)) {
                        im.contactService.subscribeRosterEvents();
                    }
                }
                break;
            }
            case EVENT_USER_INFO_CHANGED: {
                ReadTsPayload event = dispatcher.gson.fromJson(payload, ReadTsPayload.class);
                if (event != null) {
                    Session.SessionBuilder builder = new Session.SessionBuilder();
                    builder.token = event.jid;
                    builder.expiresTs = event.updatedTs;
                    // A user-info change is the message manager's vCard update.
                    dispatcher.messageStore.onVcardChanged(new VcardUpdateEvent(builder.token));
                }
                break;
            }
            case EVENT_USER_AVATAR_CHANGED: {
                PeerUpdatePayload event = dispatcher.gson.fromJson(payload, PeerUpdatePayload.class);
                if (event != null) {
                    Device.DeviceBuilder builder = new Device.DeviceBuilder();
                    builder.name = event.jid;
                    builder.registeredTs = event.updatedTs;
                    // An avatar change is the message manager's photo update.
                    dispatcher.messageStore.onPhotoChanged(new PhotoUpdateEvent(builder.name));
                }
            }
            case EVENT_USER_CONFIGURATION_CHANGED: {
                UpdatedTsPayload event = dispatcher.gson.fromJson(payload, UpdatedTsPayload.class);
                // Configuration changes for another jid are ignored. A match with the receipt
                // store's jid forces an asynchronous session check.
                if (event != null && TextUtils.equals(dispatcher.receiptStore.jid, event.jid)) {
                    dispatcher.receiptStore.checkSessionAsync(true);
                }
                break;
            }
            case EVENT_WEB_OTP_REQUEST: {
                OtpRecord record = dispatcher.gson.fromJson(payload, OtpRecord.class);
                if (record != null) {
                    // otpId and otpIdentity become the OtpEvent passed to the message manager.
                    Pair2.PairBuilder builder = new Pair2.PairBuilder();
                    builder.first = record.otpId;
                    builder.second = record.otpIdentity;
                    dispatcher.messageStore.onOtpReceived(new OtpEvent(builder.first, builder.second));
                }
                break;
            }
            default:
                break;
        }
        return value;
    }

    /**
     * Java precedence groups this as (portalEnabled && ssoActive) || isSsoSupported(), so SSO
     * support alone is enough to post a ConnectTask.
     */
    public final void refresh() {
        if (loginState.settings.flags.portalEnabled && loginState.ssoActive || loginState.isSsoSupported()) {
            ConnectTask connectTask = new ConnectTask(this);
            handler.post(connectTask);
        }
    }

    /**
     * Builds a ticking chain from aDS with TimeUnit.SECONDS on the computation scheduler and maps
     * each tick through PingFunction. It then applies the same scheduler selection used for event
     * dispatch in onMessage. Repeated calls do nothing while a subscription exists.
     */
    final void startTimer() {
        if (timerSubscription == null) {
            TimeUnit unit = TimeUnit.SECONDS;
            Scheduler computation = Schedulers.computation();
            aCM timer = aCM.ˏ(new aDS(unit, computation));
            PingFunction pingFunction = new PingFunction(this);
            aCM mapped = aCM.ˏ(new aDG(timer, pingFunction));
            Scheduler scheduler = mainScheduler;
            aCM subscribed;
            if (mapped instanceof aEY) {
                subscribed = ((aEY) mapped).ˏ(scheduler);
            } else {
                subscribed = aCM.ˏ(new aEb(mapped, scheduler));
            }
            Scheduler mainThread = aCY.ˎ();
            int bufferSize = aEU.ˏ;
            aCM observed;
            if (subscribed instanceof aEY) {
                observed = ((aEY) subscribed).ˏ(mainThread);
            } else {
                aDY operator = new aDY<>(mainThread, bufferSize);
                observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
            }
            aDe.u2ca onNext = aDe.ˏ();
            aEL.u2cb onError = aEL.ˊ;
            aDe.u2ca onCompleted = aDe.ˏ();
            // The subscription is kept so onScreenOff can stop it.
            timerSubscription = aCM.ˎ(new aEP(onNext, onError, onCompleted), observed);
        }
    }

    /**
     * Always returns TRUE. Any exception from sendPing, including the ProtocolException for a
     * missing socket, is swallowed, so the caller never sees a ping failure.
     */
    final Boolean pingSafely() {
        try {
            sendPing();
        } catch (Exception e) {
        }
        return Boolean.TRUE;
    }

    /**
     * Sends a PING only while the state is CONNECTED, and does nothing in other states.
     */
    final void sendPing() throws ProtocolException {
        if (getNetworkType() == ConnectionManager.ConnectionState.CONNECTED) {
            // More than 10 unanswered pings, that is 11 or more entries, posts a reconnect. This
            // ping is still sent on the current socket.
            if (pendingPings.size() > 10) {
                DisconnectTask disconnectTask = new DisconnectTask(this);
                handler.post(disconnectTask);
                refresh();
            }
            // The envelope is stamped with the stored server-time estimate that PONG handling
            // keeps updated.
            long serverTime = PushPreferences.getServerTime(instance);
            int requestId = requestCounter.incrementAndGet();
            long sentAt = SystemClock.elapsedRealtime();
            ContextRequest request = new ContextRequest(new ContextRequest.ContextId(requestId));
            OutgoingEnvelope outgoing = new OutgoingEnvelope(SignalType.PING, serverTime, request);
            String json = gson.toJson(outgoing);
            if (connection == null)
                throw new ProtocolException("Not connected");
            connection.send(json);
            // The ping is recorded only after the send returns, so a throw leaves no pending
            // entry.
            pendingPings.put(requestId, sentAt);
        }
    }

    /**
     * Declines a call over the socket, inserting the session's own jid into the CallEnd. It throws
     * ProtocolException without sending when no socket is set.
     */
    public final void sendCallDeclined(String callId, String caller, String callee, String actor, int reasonCode) throws ProtocolException {
        long serverTime = PushPreferences.getServerTime(instance);
        String ownJid = session.jid;
        CallEnd callEnd = new CallEnd(callId, caller, ownJid, callee, actor, reasonCode);
        OutgoingEnvelope outgoing = new OutgoingEnvelope(SignalType.CALL_DECLINED, serverTime, callEnd);

        try {
            String json = gson.toJson(outgoing);
            if (connection == null)
                throw new ProtocolException("Not connected");
            connection.send(json);
        } catch (ProtocolException e) {
            throw e;
        }
    }


    /**
     * Sends a text message over HTTP and returns a MessageSendJob.Result code. The result is
     * NOT_READY when disconnected, not synced or without a token API; FAILURE for a bad audience,
     * bad recipients or a failed request; and SUCCESS after onUploadCompleted.
     */
    public final int sendMessage(ContentBundle content) {
        MessageItem message = content.header;
        Audience type = content.options;
        List recipients = content.entries;
        String mediaInfo = content.id;
        List mentions = content.attachments;
        // Both conditions are needed: a connected socket and conversation sync in the SYNCED
        // state.
        boolean synced = syncState.getSyncState() == ConversationSyncManager.SyncState.SYNCED;
        if (getNetworkType() == ConnectionManager.ConnectionState.CONNECTED && synced) {
            ReceiptApi api;
            try {
                api = session.createTokenApi(ReceiptApi.class);
            } catch (Exception e) {
                return MessageSendJob.Result.NOT_READY;
            }

            TextMessage.TextMessageBuilder builder = new TextMessage.TextMessageBuilder();
            builder.message = message.getText();
            builder.validity = message.getFlags();
            builder.priority = message.isLocked();
            builder.clientCustomRef = message.getMessageId();
            // Without playback info, forwardType keeps the builder's default. Otherwise switch-map
            // entry 1 gives forwardType 1, entry 2 gives 2, and any other entry gives 0.
            if (message.getPlaybackInfo() != null)
                switch (SwitchMaps.$SwitchMap$app$core$ForwardMode[message.getPlaybackInfo().ordinal()]) {
                    case 1:
                        builder.forwardType = 1;
                        break;
                    case 2:
                        builder.forwardType = 2;
                        break;
                    default:
                        builder.forwardType = 0;
                        break;
                }
            ShareInfo share = message.getExtra();
            // Only TEXT and MEDIA shares produce a quote. A media quote carries mediaInfo, which
            // is taken from content.id.
            if (share != null) {
                ReceivedMessage.MessageContent quote = null;
                ShareType shareType = share.getShareType();
                if (shareType == ShareType.TEXT) {
                    ReceivedMessage.TextContent text = new ReceivedMessage.TextContent(share.getTitle());
                    quote = new ReceivedMessage.MessageContent(share.getTimestamp(), share.getUuid(), share.getUrl(), ReceivedMessage.MessageType.TEXT, text, null);
                } else if (shareType == ShareType.MEDIA) {
                    ReceivedMessage.MediaPayload media = new ReceivedMessage.MediaPayload(share.getTitle2(), mediaInfo, share.getTitle());
                    quote = new ReceivedMessage.MessageContent(share.getTimestamp(), share.getUuid(), share.getUrl(), ReceivedMessage.MessageType.MEDIA, null, media);
                }
                if (quote != null)
                    builder.quote = quote;
            }
            String ownJid = session.jid;
            if (type == Audience.PRIVATE) {
                // A private send needs exactly one recipient; zero or several fail without making
                // a request.
                if (recipients.size() != 1)
                    return MessageSendJob.Result.FAILURE;
                String peerJid = (String) recipients.get(0);
                try {
                    retrofit2.Response response = api.sendPeerText(ownJid, peerJid, builder.build()).execute();
                    // Success requires HTTP 200 and a body. onUploadCompleted then receives the
                    // server's message id, with no conversation id and no file id.
                    if (response.raw().code() == 200) {
                        MessageIdRef sent = (MessageIdRef) response.body();
                        if (sent != null) {
                            messageStore.onUploadCompleted(content, null, null, sent.messageId, PushPreferences.getServerTime(instance));
                            return MessageSendJob.Result.SUCCESS;
                        }
                    }
                    return MessageSendJob.Result.FAILURE;
                } catch (IOException e) {
                    return MessageSendJob.Result.FAILURE;
                }
            }
            if (type == Audience.GROUP) {
                // Each mention is copied into a new Mention with the same start, length and jid. A
                // null list leaves the builder's mentions unset.
                if (mentions != null) {
                    ArrayList mentionList = new ArrayList<>();
                    for (Mention mention : (List<Mention>) mentions) {
                        mentionList.add(new MentionedMessage.Mention(mention.start, mention.length, mention.jid));
                    }
                    builder.mentions = mentionList;
                }
                String groupId = message.getConversationId();
                try {
                    retrofit2.Response response = api.sendGroupText(ownJid, groupId, builder.build()).execute();
                    if (response.raw().code() == 200) {
                        MessageIdRef sent = (MessageIdRef) response.body();
                        if (sent != null) {
                            messageStore.onUploadCompleted(content, groupId, null, sent.messageId, PushPreferences.getServerTime(instance));
                            return MessageSendJob.Result.SUCCESS;
                        }
                    }
                    return MessageSendJob.Result.FAILURE;
                } catch (IOException e) {
                    return MessageSendJob.Result.FAILURE;
                }
            }
            // Audiences other than PRIVATE and GROUP fail.
            return MessageSendJob.Result.FAILURE;
        }
        return MessageSendJob.Result.NOT_READY;
    }

    /**
     * Uploads an attachment over HTTP. It locates the media file, fetches a key for the target,
     * produces an upload stream plus protectedKey through the encryptor, and posts both as
     * multipart. It returns the same Result codes as sendMessage and deletes its temp file on
     * every path.
     */
    public final int sendMedia(ContentBundle content) {
        MessageItem message = content.header;
        Audience type = content.options;
        List recipients = content.entries;
        String mediaInfo = content.id;
        Transfer attachment = content.footer;
        byte[] thumbnail = content.data;
        List mentions = content.attachments;
        boolean synced = syncState.getSyncState() == ConversationSyncManager.SyncState.SYNCED;
        if (getNetworkType() == ConnectionManager.ConnectionState.CONNECTED && synced) {
            String target;
            // The target is the single recipient's jid for PRIVATE and the conversation id for
            // GROUP. Any other audience fails before the API is created.
            if (type == Audience.PRIVATE) {
                if (recipients.size() != 1)
                    return MessageSendJob.Result.FAILURE;
                target = (String) recipients.get(0);
            } else {
                if (type != Audience.GROUP)
                    return MessageSendJob.Result.FAILURE;
                target = message.getConversationId();
            }
            ReceiptApi api;
            try {
                api = session.createTokenApi(ReceiptApi.class);
            } catch (Exception e) {
                return MessageSendJob.Result.NOT_READY;
            }
            OutgoingMessage2.OutgoingMessageBuilder builder = new OutgoingMessage2.OutgoingMessageBuilder();
            // The builder's mimetype and caption fields are filled from the transfer's local path
            // and checksum.
            builder.mimetype = attachment.getLocalPath();
            builder.caption = attachment.getChecksum();
            // A null thumbnail is sent as null; otherwise ByteCodec encodes it.
            builder.thumbnail = thumbnail != null ? ByteCodec.encode(thumbnail) : null;
            builder.validity = message.getFlags();
            builder.priority = message.isLocked();
            builder.clientCustomRef = message.getMessageId();
            if (message.getPlaybackInfo() != null)
                switch (SwitchMaps.$SwitchMap$app$core$ForwardMode[message.getPlaybackInfo().ordinal()]) {
                    case 1:
                        builder.forwardType = 1;
                        break;
                    case 2:
                        builder.forwardType = 2;
                        break;
                    default:
                        builder.forwardType = 0;
                        break;
                }
            ShareInfo share = message.getExtra();
            if (share != null) {
                ReceivedMessage.MessageContent quote = null;
                ShareType shareType = share.getShareType();
                if (shareType == ShareType.TEXT) {
                    String text = share.getTitle();
                    ReceivedMessage.TextContent textContent = new ReceivedMessage.TextContent(text);
                    long timestamp = share.getTimestamp();
                    String uuid = share.getUuid();
                    String url = share.getUrl();
                    ReceivedMessage.MessageType messageType = ReceivedMessage.MessageType.TEXT;
                    quote = new ReceivedMessage.MessageContent(timestamp, uuid, url, messageType, textContent, null);
                } else if (shareType == ShareType.MEDIA) {
                    String title = share.getTitle2();
                    String text = share.getTitle();
                    ReceivedMessage.MediaPayload media = new ReceivedMessage.MediaPayload(title, mediaInfo, text);
                    long timestamp = share.getTimestamp();
                    String uuid = share.getUuid();
                    String url = share.getUrl();
                    ReceivedMessage.MessageType messageType = ReceivedMessage.MessageType.MEDIA;
                    quote = new ReceivedMessage.MessageContent(timestamp, uuid, url, messageType, null, media);
                }
                if (quote != null)
                    builder.quote = quote;
            }
            String ownJid = session.jid;
            File cachedFile;
            File mediaFile;
            // A cache file is moved into the storage dir's Media folder under the name
            // messageId_remoteUrl. Without a cache file, that destination must already exist as a
            // file or the send fails.
            if ((cachedFile = mediaStorage.getCacheFile(message.getMessageId(), attachment.getRemoteUrl())).exists() && cachedFile.isFile()) {
                MediaManager storage = mediaStorage;
                String fileName = message.getMessageId() + "_" + attachment.getRemoteUrl();
                File rootDir = storage.getStorageDir();
                File mediaDir;
                if (!(mediaDir = new File(rootDir, "Media")).exists()) {
                    mediaDir.mkdirs();
                }
                mediaFile = new File(mediaDir, fileName);
                MediaManager.moveFile(cachedFile, mediaFile);
            } else {
                MediaManager storage = mediaStorage;
                String fileName = message.getMessageId() + "_" + attachment.getRemoteUrl();
                File rootDir = storage.getStorageDir();
                File mediaDir;
                if (!(mediaDir = new File(rootDir, "Media")).exists()) {
                    mediaDir.mkdirs();
                }
                if (!(mediaFile = new File(mediaDir, fileName)).exists() || !mediaFile.isFile()) {
                    return MessageSendJob.Result.FAILURE;
                }
            }


            File tempFile = null;
            FileInputStream fileinputstream = null;
            BlobEncryptInputStream encryptedStream = null;
            // Any exception in this try, from key parsing to upload, leads to the final FAILURE
            // once the finally block has cleaned up.
            try {
                retrofit2.Response keyResponse;
                // GROUP fetches the key with fetchBroadcastKey and PRIVATE with
                // fetchBroadcastKeyAlt. A non-2xx status or an empty body ends in FAILURE.
                if (type == Audience.GROUP) {
                    keyResponse = api.fetchBroadcastKey(ownJid, target).execute();
                } else {
                    keyResponse = api.fetchBroadcastKeyAlt(ownJid, target).execute();
                }
                PemKey certificate = null;
                if (keyResponse != null) {
                    okhttp3.Response rawResponse = keyResponse.raw();
                    boolean successful = rawResponse.code() >= 200 && rawResponse.code() < 300;
                    if (successful)
                        certificate = (PemKey) keyResponse.body();
                }
                if (certificate == null)
                    return MessageSendJob.Result.FAILURE;
                // The identifier is split at dots and its second piece at hyphens. For "a.k7-3",
                // keyId is "k7" and keyVersion is 3. Too few pieces or a non-numeric version
                // throws.
                String[] keyParts = certificate.keyIdentifier.split("\\.")[1].split("-");
                String keyId = keyParts[0];
                int keyVersion = Integer.parseInt(keyParts[1]);
                String keyData = certificate.pem;
                String alias = KeyCodec.decode(ownJid);
                // The PEM bytes are loaded under the alias server_encrypt_key, which the encryptor
                // call below names again.
                KeyStore keystore = KeyStoreFactory.fromPem("server_encrypt_key", keyData.getBytes("UTF-8"));
                // setupSecurity with the session password must run before createEncryptorForMode.
                cryptoManager.setupSecurity(session.password);
                EncryptedBlobReader encryptor = cryptoManager.createEncryptorForMode(AppContextHolder.Mode.KEYSTORE, keystore, "server_encrypt_key", alias, keyId, keyVersion);
                // The stored media file is first turned into a temp file, which the finally block
                // deletes.
                tempFile = mediaStorage.decryptToTempFile(mediaFile);
                fileinputstream = new FileInputStream(tempFile);
                // The pair's first element is the stream uploaded as the body; its second becomes
                // the builder's protectedKey.
                Pair pair = encryptor.openDecrypted(fileinputstream, tempFile.length());
                encryptedStream = (BlobEncryptInputStream) pair.first;
                builder.protectedKey = (String) pair.second;
                okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/octet-stream");
                // The declared length is the stream's total output size, not tempFile.length().
                long contentLength = encryptedStream.getTotalOutputSize();
                UploadProgressListener progressListener = UploadProgressListener.INSTANCE;
                StreamRequestBody requestBody = new StreamRequestBody(mediaType, encryptedStream, contentLength, progressListener);
                // The part name is media_file and the file name is always binary.
                okhttp3.MultipartBody.Part filePart = okhttp3.MultipartBody.Part.createFormData("media_file", "binary", requestBody);


                // PRIVATE uploads go through sendGroupMedia and report no conversation id on
                // completion. GROUP uploads add mentions and use sendGroupMediaEncrypted,
                // reporting target as the conversation.
                if (type == Audience.PRIVATE) {
                    try {
                        retrofit2.Response response = api.sendGroupMedia(ownJid, target, builder.build(), filePart).execute();
                        if (response.raw().code() == 200) {
                            FileInfo fileInfo = (FileInfo) response.body();
                            if (fileInfo != null) {
                                messageStore.onUploadCompleted(content, null, fileInfo.fileId, fileInfo.messageId, PushPreferences.getServerTime(instance));
                                return MessageSendJob.Result.SUCCESS;
                            }
                        }
                    } catch (IOException e) {
                    }
                    return MessageSendJob.Result.FAILURE;
                } else if (type == Audience.GROUP) {
                    if (mentions != null) {
                        ArrayList mentionList = new ArrayList<>();
                        for (Mention mention : (List<Mention>) mentions) {
                            int start = mention.start;
                            int length = mention.length;
                            String jid = mention.jid;
                            mentionList.add(new MentionedMessage.Mention(start, length, jid));
                        }
                        builder.mentions = mentionList;
                    }
                    try {
                        retrofit2.Response response = api.sendGroupMediaEncrypted(ownJid, target, builder.build(), filePart).execute();
                        if (response.raw().code() == 200) {
                            FileInfo fileInfo = (FileInfo) response.body();
                            if (fileInfo != null) {
                                messageStore.onUploadCompleted(content, target, fileInfo.fileId, fileInfo.messageId, PushPreferences.getServerTime(instance));
                                return MessageSendJob.Result.SUCCESS;
                            }
                        }
                    } catch (IOException e) {
                    }
                    return MessageSendJob.Result.FAILURE;
                } else {
                    return MessageSendJob.Result.FAILURE;
                }
            } catch (Exception exception) {
            } finally {
                // Runs after every return above, SUCCESS included, so both streams close and the
                // temp file is deleted in all cases. Errors during close or delete are ignored.
                if (encryptedStream != null) {
                    try {
                        encryptedStream.close();
                    } catch (IOException e) {
                    }
                }
                if (fileinputstream != null) {
                    try {
                        fileinputstream.close();
                    } catch (IOException e) {
                    }
                }
                try {
                    if (tempFile != null && tempFile.exists() && tempFile.isFile())
                        tempFile.delete();
                } catch (Exception e) {
                }
            }
            return MessageSendJob.Result.FAILURE;
        }
        return MessageSendJob.Result.NOT_READY;
    }

    /**
     * Posts a ReceiptRequest for messageId through markPeerRead, markGroupRead or
     * markBroadcastRead, chosen by audience, and returns true only for HTTP 200. A token API
     * failure, an IOException or any other audience gives false.
     */
    public final boolean recallMessage(String conversationId, String senderJid, String messageId, Audience type) {
        ReceiptApi api;
        try {
            api = session.createTokenApi(ReceiptApi.class);
        } catch (Exception e) {
            return false;
        }
        String ownJid = session.jid;
        ReceiptRequest request = new ReceiptRequest();
        request.messageId = messageId;
        try {
            retrofit2.Response response = null;
            // Private requests are addressed by senderJid, group and broadcast requests by
            // conversationId. Only group requests carry messageSenderJid.
            if (type == Audience.PRIVATE) {
                response = api.markPeerRead(ownJid, senderJid, request).execute();
            } else if (type == Audience.GROUP) {
                request.messageSenderJid = senderJid;
                response = api.markGroupRead(ownJid, conversationId, request).execute();
            } else if (type == Audience.BROADCAST) {
                response = api.markBroadcastRead(ownJid, conversationId, request).execute();
            } else {
                return false;
            }
            return response != null && response.raw().code() == 200;
        } catch (IOException e) {
        }
        return false;

    }

    /**
     * Has the same shape and results as recallMessage, but uses the markPeerDelivered,
     * markGroupDelivered and markBroadcastDelivered endpoints.
     */
    public final boolean deleteMessage(String conversationId, String senderJid, String messageId, Audience type) {
        ReceiptApi api;
        try {
            api = session.createTokenApi(ReceiptApi.class);
        } catch (Exception e) {
            return false;
        }
        String ownJid = session.jid;
        ReceiptRequest request = new ReceiptRequest();
        request.messageId = messageId;
        try {
            retrofit2.Response response = null;
            if (type == Audience.PRIVATE) {
                response = api.markPeerDelivered(ownJid, senderJid, request).execute();
            } else {
                if (type == Audience.GROUP) {
                    request.messageSenderJid = senderJid;
                    response = api.markGroupDelivered(ownJid, conversationId, request).execute();
                } else {
                    if (type != Audience.BROADCAST) {
                        return false;
                    }
                    response = api.markBroadcastDelivered(ownJid, conversationId, request).execute();
                }
            }
            return response != null && response.raw().code() == 200;
        } catch (IOException e) {
            return false;
        }

    }
}
