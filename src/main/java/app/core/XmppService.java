/*
 * Runs as a foreground Android service that owns one Smack XMPP TCP connection, drives it through
 * connect, login and teardown, and turns incoming stanzas into events handed to the injected
 * MessageManager. Connection work runs in Rx pipelines. connect builds the connection,
 * setupConnection registers parsers, connects and attaches stanza listeners, and login then
 * authenticate bring it to the authenticated state. connectionState and errorCode, guarded by
 * stateLock, record progress and are published by broadcastState, which also reacts to error
 * codes. Keep-alive, ping and reconnect timing comes from exact alarms whose broadcasts reach the
 * receivers registered in onCreate.
 */
package app.core;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renviro.ontalk.im.LogcatDebugger;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.net.ssl.SSLSocketFactory;


import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.sasl.SASLError;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.sasl.packet.SaslStreamElements;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.address.packet.MultipleAddresses;
import org.jivesoftware.smackx.address.provider.MultipleAddressesProvider;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.ChatStateListener;
import org.jivesoftware.smackx.chatstates.ChatStateManager;
import org.jivesoftware.smackx.delay.provider.DelayInformationProvider;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.disco.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.disco.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.iqlast.LastActivityManager;
import org.jivesoftware.smackx.iqlast.packet.LastActivity;
import org.jivesoftware.smackx.offline.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jivesoftware.smackx.pubsub.EventElement;
import org.jivesoftware.smackx.pubsub.PubSubElementType;
import org.jivesoftware.smackx.pubsub.packet.PubSubNamespace;
import org.jivesoftware.smackx.pubsub.provider.AffiliationsProvider;
import org.jivesoftware.smackx.pubsub.provider.EventProvider;
import org.jivesoftware.smackx.pubsub.provider.ItemsProvider;
import org.jivesoftware.smackx.pubsub.provider.PubSubProvider;
import org.jivesoftware.smackx.pubsub.provider.SimpleNodeProvider;
import org.jivesoftware.smackx.time.EntityTimeManager;
import org.jivesoftware.smackx.time.packet.Time;
import org.jivesoftware.smackx.xdata.provider.DataFormProvider;
import org.jivesoftware.smackx.vcardtemp.provider.VCardProvider;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import app.core.Exceptions;
import app.core.ReceiptRequest2.ReceiptRequestProvider;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.util.XmppStringUtils;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.EntityFullJid;
import org.jxmpp.jid.Jid;

/**
 * Implements Smack's chat listener interfaces so authenticate can register the service itself with
 * each new ChatManager; chatCreated then subscribes it to chats that peers open.
 */
public final class XmppService extends NetworkMonitorService
        implements ChatManagerListener, ChatStateListener, MessageListener {
    /**
     * Replaced on every authenticate and dropped in disconnect. sendMessage, sendChatStateNow and
     * the store methods create Chat objects from it, so it must be set whenever the connection is
     * authenticated.
     */
    private ChatManager chatManager;
    /**
     * Set only after a successful login and cleared by disconnect; fetchPresence reads it behind
     * its authenticated-connection guard.
     */
    private Roster roster;
    /**
     * The single live connection, or null after disconnect. Most senders check isConnected and
     * isAuthenticated before each use because another pipeline can tear it down at any time.
     */
    private XMPPTCPConnection connection;
    /**
     * Created for each new connection in setupConnection with automatic pinging turned off, so
     * pingServer only pings when asked.
     */
    private PingManager pingManager;
    /**
     * Enabled during authenticate; syncServerTime asks it for the server's time, so syncServerTime
     * must run after authenticate has set it.
     */
    private EntityTimeManager entityTimeManager;

    /**
     * Caches one Chat per JID string so repeated sends reuse the same Chat. Keys are bare JIDs on
     * most paths, the broadcast admin value in storeBroadcastMessage and the recipient string as
     * given in sendMessage. disconnect clears it because its Chat objects belong to the discarded
     * ChatManager.
     */
    private final HashMap chatsByJid = new HashMap<>();
    /**
     * Returned from onBind so components in the same process can reach this service instance.
     */
    private final LocalBinder binder = new LocalBinder();
    /**
     * Credentials for the next login: onStartCommand fills token and userId, onSsoStateChanged
     * fills secret and expiresAt. login passes token, secret and userId to authenticate, where
     * userId becomes the XMPP resource.
     */
    private final AuthToken2 loginParams = new AuthToken2();

    /**
     * Guards connectionState and errorCode so a state and its error code are written together as a
     * pair; getNetworkType reads under it too.
     */
    final Object stateLock = new Object();
    /**
     * Bare JID of the signed-in account, set in authenticate from the server-assigned user or,
     * when that is empty, from the stored account JID. Used to reject self-addressed copies and to
     * drop the own account from group recipient lists.
     */
    String ownJid;
    /**
     * Code paired with the current state: 0 for none, 401 for a missing socket factory, a build
     * failure or rejected credentials, 408 for I/O errors, 409 for a stream conflict, 500 for
     * other failures and 503 when the socket would not connect.
     */
    int errorCode;
    /**
     * Current delay returned by nextRetryDelay, which the reconnect alarms add to elapsedRealtime
     * as milliseconds; zeroed after each successful connection.
     */
    long keepAliveDelay;
    /**
     * Incremented by broadcastState for each broadcast that carries error code 500.
     */
    private int reconnectCount;
    /**
     * Time from elapsedClock when keepAliveDelay was last taken; 0 means nextRetryDelay has not
     * run since the last successful connection.
     */
    long lastKeepAliveTime;
    /**
     * Moves from UNAUTHENTICATED to AUTHENTICATING in connect, to AUTHENTICATED at the end of
     * authenticate, and through DEAUTHENTICATING back to UNAUTHENTICATED in handleError and
     * logout.
     */
    AuthState connectionState;

    /**
     * Filled by the inject call at the start of onCreate; none of these injected fields may be
     * touched before that call.
     */
    @Inject TelephonyManager telephonyManager;
    @Inject CallStore accountSettings;
    @Inject ContactManager loginTracker;
    @Inject VCardRepository vCardStore;
    @Inject TalkConfig appConfig;
    @Inject Booking preferences;
    @Inject ConversationRepository participantStore;
    @Inject ConversationSyncManager syncState;
    @Inject ConversationManager participantCache;
    @Inject AccountManager appState;
    /** No provider gives it yet, so the service makes its own. */
    @Inject KeepAlivePolicy keepAlivePolicy = new KeepAlivePolicy();
    @Inject AppContextHolder networkState;
    /**
     * Reports the SSO token status and supplies the assertion and expiry that onSsoStateChanged
     * copies into loginParams.
     */
    @Inject AccountService ssoSession;
    @Inject NotificationHelper notificationHelper;
    /**
     * Receives every event produced here. Most events are first offered to enqueueEvent, and the
     * matching on-callback runs only when that returns true.
     */
    @Inject MessageManager messageStore;
    @Inject MediaDownloadManager eventLogger;

    /**
     * Scheduler on which the stanza-handling, ping and keep-alive pipelines do their work; their
     * results are observed on the Android main thread.
     */
    @Inject @Named("main") public Scheduler mainScheduler;
    /**
     * Scheduler for connection lifecycle work: reloadAccount, initConnection and startLogin
     * subscribe on it.
     */
    @Inject @Named("sequential") Scheduler sequentialScheduler;

    SystemClock2 elapsedClock;
    BackoffStrategy sequenceClock;
    /**
     * Keep-alive period in seconds computed in setupConnection; 0 means no keep-alive is
     * scheduled, and rescheduleKeepAlive does nothing while it is 0 or below.
     */
    private long nextPingTime;

    /**
     * Receivers for the reconnect, ping and keep-alive alarm actions. onCreate registers them with
     * the system and onDestroy unregisters them.
     */
    private final ReconnectReceiver connectivityReceiver = new ReconnectReceiver(this);
    private final PingAlarmReceiver pingReceiver = new PingAlarmReceiver(this);
    private final SyncResumeReceiver keepAliveReceiver = new SyncResumeReceiver(this);
    /**
     * Registered through LocalBroadcastManager, so only in-process broadcasts of the sync state
     * action reach it.
     */
    private final SyncFailureHandler syncReceiver = new SyncFailureHandler(this);

    /**
     * Stanza listeners created once so the same instances can be attached in setupConnection, each
     * with its own filter, and removed again in disconnect.
     */
    private final PresenceStanzaListener chatListener = new PresenceStanzaListener(this);
    private final ChatStanzaListener vCardListener = new ChatStanzaListener(this);
    private final AvatarListener avatarListener = new AvatarListener(this);
    private final PresenceListener presenceListener = new PresenceListener(this);
    private final PingListener pingListener = new PingListener(this);
    private final MessageStanzaListener messageListener = new MessageStanzaListener(this);
    private final StanzaForwarder remoteMessageListener = new StanzaForwarder(this);
    private final StanzaReceiver callListener = new StanzaReceiver(this);
    private final PubSubListener pubSubListener = new PubSubListener(this);
    private final GroupListener groupListener = new GroupListener(this);
    private final IqStanzaListener otpListener = new IqStanzaListener(this);
    /**
     * Added only after a successful connect and removed before the connection is closed in
     * disconnect.
     */
    private final ConnectionCloseListener connectionListener = new ConnectionCloseListener(this);

    static {
        // Runs once when the class loads, before any connection is built, so these settings and
        // the SASL registration are in place for every connection this service creates.
        Properties props = System.getProperties();
        props.put("smack.debuggerClass", LogcatDebugger.class.getName());
        props.put("smack.debugEnabled", false);
        props.put("smack.disabledClasses", "org.jivesoftware.smackx.receipts.DeliveryReceiptManager");
        /* Register the custom SSO SASL mechanism */
        SASLAuthentication.registerSASLMechanism(new TbsSsoSaslMechanism());
    }

    /**
     * Gives bound clients in the same process direct access to the enclosing service through its
     * service field.
     */
    final class LocalBinder extends Binder {
        final XmppService service = XmppService.this;
    }

    /**
     * The pipelines here share one shape: fromCallable supplies a seed, map steps given this
     * service do the work on the subscribeOn scheduler, and the subscriber objects receive the
     * outcome on the Android main thread.
     */
    final void pingServerAsync() {
        Observable.fromCallable(PingCallable.INSTANCE)
                .map(new PingMapper(this))
                .subscribeOn(mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PingNext(this), new PingError(this), PingComplete.INSTANCE);
    }

    /**
     * Same shape as pingServerAsync for a keep-alive; here the completion object, not the success
     * one, receives the service.
     */
    final void sendKeepAliveAsync() {
        Observable.fromCallable(KeepAliveCallable.INSTANCE)
                .map(new KeepAliveMapper(this))
                .subscribeOn(mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(KeepAliveNext.INSTANCE, new KeepAliveError(this), new KeepAliveComplete(this));
    }

    /**
     * Dispatches an incoming Message by its type. Chat messages go to either the group or the
     * private pipeline; normal messages are checked for several extensions independently, so one
     * stanza carrying both a received and a read element runs both pipelines. Any exception,
     * including a failed cast, is swallowed so one bad stanza cannot break the listener.
     */
    final void handleMessage(Stanza stanza) {
        try {
            final Message message = (Message) stanza;
            // Computed once so every pipeline below stamps its events with the same time.
            final long messageTime = getMessageTime(message);
            if (message.getType() == Message.Type.chat) {
                final ExtensionElement chatState = MessageExtensions.getChatState(message);
                final GroupElement group = MessageExtensions.getGroup(message);
                // A chat state without a body that was not delayed is only a typing notification:
                // it is broadcast locally with the sender's bare JID and the element name, and
                // nothing is stored. A delayed one, or one with a body, falls through to the
                // message pipelines.
                if (chatState != null
                        && TextUtils.isEmpty(message.getBody())
                        && !MessageExtensions.hasDelay(message)) {
                    final String from = message.getFrom().asBareJid().toString();
                    final String action = chatState.getElementName();
                    Intent event = new Intent("com.renviro.talk.action.XMPP_CHAT_STATE_CHANGE");
                    event.putExtra("com.renviro.talk.extras.XMPP_BARE_JID", from);
                    event.putExtra("com.renviro.talk.extras.XMPP_CHAT_STATE", action);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(event);
                    return;
                }
                // The presence of a group element alone picks which of the two three-step
                // pipelines handles the message.
                if (group != null) {
                    Observable.fromCallable(new MessageCallable(message))
                            .map(new ForwardIdMessageFunction(this, messageTime))
                            .map(new ReceiveMessageFunction(this))
                            .map(new AckMessageFunction(this))
                            .subscribeOn(mainScheduler)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(NoOpConsumer.INSTANCE, ErrorMessageConsumer2.INSTANCE, NoOpTask.INSTANCE);
                } else {
                    Observable.fromCallable(new ChatMessageCallable(message))
                            .map(new ForwardTimedMessageFunction(this, messageTime))
                            .map(new SendMessageFunction(this))
                            .map(new ForwardMessageFunction(this))
                            .subscribeOn(mainScheduler)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(NoOpConsumer4.INSTANCE, ChatErrorConsumer.INSTANCE, NoOpRunnable2.INSTANCE);
                }
            } else if (message.getType() == Message.Type.normal) {
                // A broadcast message that asks for receipts runs through its own three-step
                // pipeline; the checks below still run for the same stanza.
                if (MessageExtensions.hasReceipts(message) && MessageExtensions.isBroadcast(message)) {
                    Observable.fromCallable(new ReadReceiptCallable(message))
                            .map(new BroadcastMessageFunction(this, messageTime))
                            .map(new ResolveMessageFunction(this))
                            .map(new SendAckFunction(this))
                            .subscribeOn(mainScheduler)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(NoOpAcceptorC.INSTANCE, ReportErrorConsumerB.INSTANCE, NoOpActionC2.INSTANCE);
                }
                if (MessageExtensions.getReceived(message) != null) {
                    Observable.fromCallable(new ReceivedCallable(message))
                            .map(new ReceivedMapper(this, messageTime))
                            .subscribeOn(mainScheduler)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ReceivedNext.INSTANCE, ReceivedError.INSTANCE, ReceivedComplete.INSTANCE);
                }
                if (MessageExtensions.getRead(message) != null) {
                    Observable.fromCallable(new ReadCallable(message))
                            .map(new ReadMapper(this, messageTime))
                            .subscribeOn(mainScheduler)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ReadNext.DEFAULT, ReadError.DEFAULT, ReadComplete.DEFAULT);
                }
                // Recall notices are passed with confirm false; see storeRecalledMessage for how
                // that flag picks the conversation.
                if (MessageExtensions.getRecalled(message) != null) {
                    processChatMessage(message, messageTime, false);
                }
                if (MessageExtensions.getDeleted(message) != null) {
                    processSystemMessage(message, messageTime);
                }
            } else if (message.getType() == Message.Type.error) {
                new StringBuilder("[Message.Type.error] ").append((Object) message.toXML());
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Handles a RemoteIQ that wraps a Message; an IQ without one is ignored. Chat-type payloads
     * and all other types take separate pipelines, both stamped with getMessageTime of the wrapped
     * message. Exceptions are swallowed as in handleMessage.
     */
    final void handleRemoteMessage(Stanza stanza) {
        try {
            final Message message = ((RemoteIQ) stanza).message;
            if (message == null) return;
            final long messageTime = getMessageTime(message);
            if (message.getType() == Message.Type.chat) {
                Observable.fromCallable(new RemoteChatCallable(message))
                        .map(new RemoteChatFunction(this, messageTime))
                        .subscribeOn(mainScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NoOpConsumerA.INSTANCE, LoggingErrorConsumer.INSTANCE, NoOpTask2.INSTANCE);
            } else {
                Observable.fromCallable(new RemoteMessageCallable(message))
                        .map(new RemoteMessageFunction(this, messageTime, message))
                        .subscribeOn(mainScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ReportErrorConsumer.INSTANCE, ReportErrorConsumer2.INSTANCE, EmptyRunnable.INSTANCE);
            }
        } catch (Exception ignore) {
        }
    }

    final void handleCallStanza(Stanza stanza) {
        try {
            CallIq call = (CallIq) stanza;
            call.getStanzaId();
            // A startTs of -1 marks a call IQ without a start time; it is replaced with the
            // current server time before the pipeline runs, so handleCallEvent gets a real time.
            if (call.startTs == -1L) {
                call.startTs = AppPrefs.getServerTime((Context) this);
            }
            Observable.fromCallable(new CallCallable(call))
                    .map(new CallMapper(this))
                    .subscribeOn(mainScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CallNext.DEFAULT, CallError.DEFAULT, CallComplete.DEFAULT);
        } catch (Exception ignore) {
        }
    }

    /**
     * Extracts the pubsub event extension and runs it through three filter-then-map stages; any
     * filter can end the stream before the final mapper, which gets this service. Its listener is
     * attached only for servers older than V6_3.
     */
    final void handlePubSubEvent(Stanza stanza) {
        EventElement event = (EventElement) stanza.getExtension(PubSubNamespace.EVENT.getFragment(),
                PubSubNamespace.EVENT.getXmlns());
        Observable.fromCallable(new PubSubCallable(event))
                .filter(PubSubPredicate.INSTANCE)
                .map(PubSubTransform.INSTANCE)
                .filter(PubSubPredicateB.INSTANCE)
                .map(PubSubTransformB.INSTANCE)
                .filter(PubSubPredicateC.INSTANCE)
                .map(new PubSubTransformC(this))
                .subscribeOn(mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PubSubNext.INSTANCE, PubSubError.INSTANCE, PubSubComplete.INSTANCE);
    }

    /**
     * Passes a parsed group event IQ to its pipeline; exceptions are swallowed like the other
     * stanza handlers.
     */
    final void handleGroupStanza(Stanza stanza) {
        try {
            GroupEventIq groupIq = (GroupEventIq) stanza;
            Observable.fromCallable(new GroupEventCallable(groupIq))
                    .map(new GroupEventMapper(this))
                    .subscribeOn(mainScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NoopConsumerC.INSTANCE, ThrowableLoggerB.INSTANCE, GroupNoop.INSTANCE);
        } catch (Exception ignore) {
        }
    }

    /**
     * Injection must come first because every injected field is null until then. Receivers are
     * registered before connection setup is posted, so alarms scheduled during setup already have
     * a receiver.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        ((AppComponentHost) getApplicationContext()).getConfiguration().inject(this);
        // Notification channels exist only from Android O; earlier versions go straight to
        // startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) notificationHelper.talk
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Removes any channel under this id before the message and one-time-password
                // channels below are created.
                manager.deleteNotificationChannel("channel_id_message");
            }
            notificationHelper.createChannel(
                    NotificationChannelSpec.CHANNEL_MESSAGE.channelId,
                    getString(R.string.notification_title_chat),
                    getString(R.string.notification_message_chat),
                    NotificationChannelSpec.CHANNEL_MESSAGE.channelGroup.groupId,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationHelper.createChannel(
                    NotificationChannelSpec.CHANNEL_WEB_OTP.channelId,
                    getString(R.string.notification_title_otp),
                    getString(R.string.notification_message_otp),
                    NotificationChannelSpec.CHANNEL_WEB_OTP.channelGroup.groupId,
                    NotificationManager.IMPORTANCE_HIGH
            );
        }
        // The importance value of CHANNEL_MESSAGE is passed as the notification id. broadcastState
        // posts with the same id, so its status text replaces this foreground notification rather
        // than adding a second one.
        startForeground(NotificationChannelSpec.CHANNEL_MESSAGE.importance,
                NotificationHelper.buildAppNotification(this,
                        NotificationChannelSpec.CHANNEL_MESSAGE.channelId,
                        getString(R.string.notification_title_chat),
                        getString(R.string.notification_message_chat)));
        // Registered with the system, not locally, because the PendingIntents that AlarmScheduler
        // fires are delivered as system broadcasts.
        registerReceiver(connectivityReceiver, new IntentFilter("com.renviro.talk.action.XMPP_RECONNECT"));
        registerReceiver(pingReceiver, new IntentFilter("com.renviro.talk.action.XMPP_PING"));
        registerReceiver(keepAliveReceiver, new IntentFilter("com.renviro.talk.action.XMPP_KEEP_ALIVE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver,
                new IntentFilter("com.renviro.talk.action.ACTION_SYNC_STATE_CHANGED"));
        // Setup is posted to the handler rather than run inline, so onCreate returns before
        // connection work starts.
        handler.post(new ConnectionSetupTask(this));
    }

    /**
     * Resets all login parameters on every start, then sets the token from the stored username and
     * the user id, later the XMPP resource, from the app name. Secret and expiry stay empty until
     * onSsoStateChanged fills them. START_STICKY asks Android to restart the service after it is
     * killed; the intent is never read, so a restart with a null intent behaves the same.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        AuthToken2 params = loginParams;
        params.token = null;
        params.secret = null;
        params.userId = null;
        params.expiresAt = 0L;
        loginParams.token = appState.username;
        loginParams.userId = TalkConfig.getAppName();
        return START_STICKY;
    }

    /**
     * Returns the same LocalBinder to every client.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        super.onBind(intent);
        return binder;
    }

    /**
     * Unregisters exactly the receivers registered in onCreate; unregisterReceiver throws for a
     * receiver that is not registered. Teardown is posted to the handler like setup, before the
     * superclass is destroyed.
     */
    @Override
    public final void onDestroy() {
        stopForeground(true);
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(pingReceiver);
        unregisterReceiver(keepAliveReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
        handler.post(new SessionInitializer(this));
        super.onDestroy();
    }

    /**
     * When signed in, a valid SSO token starts a login only if the service is fully
     * unauthenticated, so a connection being built or already up is left alone; an invalid token
     * starts a login whatever the state. Other token states do nothing.
     */
    @Override
    protected final void onScreenOn() {
        if (appState.isSignedIn()) {
            if (ssoSession.getTokenStatus() == SsoState.VALID) {
                if (connectionState == AuthState.UNAUTHENTICATED) {
                    startLogin(true, false);
                }
            } else if (ssoSession.getTokenStatus() == SsoState.INVALID) {
                startLogin(false, false);
            }
        }
    }

    @Override
    protected final void onScreenOff() {
    }

    /**
     * Acts only once loginParams reports valid. The network type indexes SwitchMaps.networkStates
     * at networkType - 1, so it must be at least 1 and within that table; case 1 passes repeat
     * false and cases 2 and 3 pass repeat true to startLogin.
     */
    @Override
    protected final void onNetworkChanged(int networkType) {
        if (loginParams.isValid()) {
            switch (SwitchMaps.networkStates[networkType - 1]) {
                case 1:
                    startLogin(false, false);
                    break;
                case 2:
                    startLogin(true, false);
                    break;
                case 3:
                    startLogin(true, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * valueOf throws if the extra is missing or is not a SignInState name. Only SIGNING_OUT has an
     * effect here: it cancels the self-destruct alarm.
     */
    @Override
    protected final void onAppStateChanged(Intent event) {
        final SignInState signInState = SignInState.valueOf(
                event.getStringExtra("com.renviro.talk.extras.APP_STATE"));
        if (signInState == SignInState.SIGNING_OUT) {
            AppStateManager.cancelSelfDestructAlarm(this);
        }
    }

    /**
     * A VALID state copies the new assertion and expiry into loginParams; if the parameters then
     * pass isValid the account is reloaded, otherwise a login is started. INVALID also starts a
     * login. Nothing happens while signed out.
     */
    @Override
    protected final void onSsoStateChanged(Intent event) {
        if (appState.isSignedIn()) {
            final SsoState status = SsoState.valueOf(
                    event.getStringExtra("com.renviro.talk.extras.SSO_STATE"));
            if (status == SsoState.VALID) {
                loginParams.secret = ssoSession.getSsoAssertion();
                loginParams.expiresAt = ssoSession.getExpiryMillis();
                if (loginParams.isValid()) {
                    reloadAccount();
                } else {
                    startLogin(false, false);
                }
            } else if (status == SsoState.INVALID) {
                startLogin(false, false);
            }
        }
    }

    /**
     * Returns connectionState under stateLock, so callers on any thread get the value most
     * recently written inside the lock.
     */
    public final AuthState getNetworkType() {
        synchronized (stateLock) {
            return connectionState;
        }
    }

    /**
     * Runs the login-source pipeline on sequentialScheduler; only the success object receives this
     * service.
     */
    public final void reloadAccount() {
        Observable.fromCallable(LoginSource.INSTANCE)
                .map(new LoginFunction(this))
                .subscribeOn(sequentialScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginNext(this), LoginError.INSTANCE, ResumeErrorAction.INSTANCE);
    }

    /**
     * Builds a new connection and hands it to setupConnection. The state check and the switch to
     * AUTHENTICATING share one locked block, so two concurrent calls cannot both pass; a call made
     * while authenticating or authenticated returns at once. The Long argument is returned
     * unchanged so the method can serve as an Rx map step.
     */
    final Long connect(Long ignore) {
        SSLSocketFactory factory = null;
        synchronized (stateLock) {
            if (connectionState == AuthState.AUTHENTICATING
                    || connectionState == AuthState.AUTHENTICATED) {
                return ignore;
            }
            connectionState = AuthState.AUTHENTICATING;
            errorCode = 0;
        }
        broadcastState();
        // Drops any previous connection and its listeners before the next one is built.
        if (connection != null) {
            disconnect();
        }
        try {
            // The factory is derived from the stored password; a null factory is reported as 401
            // without any connection attempt.
            factory = networkState.getSocketFactory(appState.password);
            if (factory != null) {
                int port = 5222;
                boolean integrated = false;
                String host = "";
                // The host setting may carry a port after a colon. For example "chat.example:5223"
                // gives host chat.example and port 5223, which is odd, so integrated becomes true;
                // "chat.example" alone keeps port 5222 and TLS, and a non-numeric port also keeps
                // 5222 and TLS.
                final String[] endpoint = appConfig.host.split(":");
                host = endpoint[0];
                if (endpoint.length >= 2) {
                    try {
                        port = Integer.parseInt(endpoint[1]);
                        // an odd port number means a plain socket without TLS
                        integrated = (port % 2 == 1);
                    } catch (NumberFormatException ignored) {
                    }
                }
                // Resolved before the connection is built, so a lookup failure lands in the catch
                // below as 401. The same host string also serves as the XMPP domain.
                final InetAddress connectionAddress = InetAddress.getByName(host);
                // Automatic presence is off; authenticate sends its own available presence once
                // login has succeeded.
                final XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder()
                        .setXmppDomain(host)
                        .setHostAddress(connectionAddress)
                        .setPort(port)
                        .setCompressionEnabled(false)
                        .setSendPresence(false);
                // Smack's debugger is on only when both the feature flag in the config and the
                // diagnostics setting allow it.
                if (appConfig.config.features.debugEnabled
                        && AppPrefs.isDiagnosticsEnabled(this)) {
                    builder.setDebuggerEnabled(true);
                } else {
                    builder.setDebuggerEnabled(false);
                }
                if (integrated) {
                    builder.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
                } else {
                    builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
                }
                // Enables the custom SASL mechanism by this name; its class is registered in the
                // static block.
                builder.addEnabledSaslMechanism("TBS-SSO-AUTH");
                XMPPTCPConnection connection2;
                // A plain socket takes the factory directly, while a TLS connection wraps it in an
                // SSL context instead.
                if (integrated) {
                    builder.setSocketFactory(factory);
                    XMPPTCPConnectionConfiguration config = builder.build();
                    connection2 = new XMPPTCPConnection(config);
                } else {
                    builder.setCustomSSLContext(SslContextFactory.create(factory));
                    connection2 = new XMPPTCPConnection(builder.build());
                }
                // Connect failures inside setupConnection are handled there with code 503 rather
                // than reaching the catch below.
                setupConnection(connection2);
            } else {
                synchronized (stateLock) {
                    connectionState = AuthState.UNAUTHENTICATED;
                    errorCode = 401;
                }
                broadcastState();
            }
        } catch (Exception error) {
            synchronized (stateLock) {
                connectionState = AuthState.UNAUTHENTICATED;
                errorCode = 401;
            }
            broadcastState();
        }
        return ignore;
    }

    /**
     * Runs the init pipeline on sequentialScheduler; only its mapper receives this service.
     */
    final void initConnection() {
        Observable.fromCallable(InitCallable.INSTANCE)
                .map(new InitMapper(this))
                .subscribeOn(sequentialScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InitNext.INSTANCE, InitError.INSTANCE, InitComplete.INSTANCE);
    }

    /**
     * Prepares and connects the given connection. All three alarms are cancelled first so nothing
     * from an earlier connection fires against the new one. Parsers are then registered, the
     * socket is connected, and on success the listeners are attached and the keep-alive alarm
     * armed; on failure the state becomes UNAUTHENTICATED with 503 and a reconnect alarm is armed.
     */
    private void setupConnection(XMPPTCPConnection connection2) {
        AlarmManager alarmManager;
        PendingIntent pendingIntent;

        // Each PendingIntent is rebuilt with the same action, request code 0 and
        // FLAG_UPDATE_CURRENT used when scheduling; Android matches PendingIntents by these, so
        // cancel removes the earlier alarm.
        pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent("com.renviro.talk.action.XMPP_KEEP_ALIVE"), PendingIntent.FLAG_UPDATE_CURRENT);
        nextPingTime = 0;
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }

        pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent("com.renviro.talk.action.XMPP_RECONNECT"), PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }

        pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent("com.renviro.talk.action.XMPP_PING"), PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }

        // From here on the field points at the new, not yet connected, connection; disconnect
        // clears it again if connect fails.
        connection = connection2;
        ServiceDiscoveryManager dm = ServiceDiscoveryManager.getInstanceFor(connection);
        if (dm != null) {
            dm.getFeatures();
            for (Object feature : dm.getFeatures()) {
            }
        }

        // ProviderManager is static, so these registrations are process-wide and repeat on every
        // connection; registering the same element and namespace again replaces the earlier
        // provider. They must precede connect so incoming IQs parse into the classes the listener
        // filters match.
        ProviderManager.addIQProvider("query", "http://jabber.org/protocol/disco#items", new DiscoverItemsProvider());
        ProviderManager.addIQProvider("query", "com.renviro.pushnotification",
                new DeviceIdIQ.DeviceIdProvider());
        ProviderManager.addIQProvider("pubsub", PubSubNamespace.BASIC.getXmlns(), new PubSubProvider());
        ProviderManager.addIQProvider("pubsub", PubSubNamespace.OWNER.getXmlns(), new PubSubProvider());
        ProviderManager.addIQProvider("query", "http://jabber.org/protocol/disco#info", new DiscoverInfoProvider());
        ProviderManager.addIQProvider("query", "jabber:iq:last", new LastActivity.Provider());
        ProviderManager.addIQProvider("vCard", "vcard-temp", new VCardProvider());
        ProviderManager.addIQProvider("invalidate", "com.renviro.roster",
                new InvalidateIQ.InvalidateProvider());
        ProviderManager.addIQProvider("invalidate_userinfo", "com.renviro.roster",
                new InvalidateUserInfoIq.InvalidateUserInfoProvider());
        ProviderManager.addIQProvider("invalidate_useravatar", "com.renviro.roster",
                new InvalidateAvatarIQ.InvalidateAvatarProvider());
        ProviderManager.addIQProvider("remote", "com.renviro.message", new RemoteIQ.RemoteProvider());

        // One provider per call event wire name, each bound to its event, so the parsed CallIq
        // carries the event that arrived; handleCallEvent maps it to a CallEvent type.
        ProviderManager.addIQProvider(CallIq.CallEvent.PEER_CALL_START.wireName, "com.renviro.call",
                new CallIq.CallIqProvider(CallIq.CallEvent.PEER_CALL_START));
        ProviderManager.addIQProvider(CallIq.CallEvent.PEER_CALL_END.wireName, "com.renviro.call",
                new CallIq.CallIqProvider(CallIq.CallEvent.PEER_CALL_END));
        ProviderManager.addIQProvider(CallIq.CallEvent.GROUP_CALL_START.wireName, "com.renviro.call",
                new CallIq.CallIqProvider(CallIq.CallEvent.GROUP_CALL_START));
        ProviderManager.addIQProvider(CallIq.CallEvent.GROUP_CALL_END.wireName, "com.renviro.call",
                new CallIq.CallIqProvider(CallIq.CallEvent.GROUP_CALL_END));

        // One provider per group event name, each bound to its event type, which handleGroupEvent
        // later maps to a record type.
        ProviderManager.addIQProvider(GroupEventIq.GroupEventType.GROUP_CREATED.eventName,
                "com.renviro.chatgroup",
                new GroupEventIq.GroupEventProvider(GroupEventIq.GroupEventType.GROUP_CREATED));
        ProviderManager.addIQProvider(GroupEventIq.GroupEventType.MEMBERS_ADDED.eventName,
                "com.renviro.chatgroup",
                new GroupEventIq.GroupEventProvider(GroupEventIq.GroupEventType.MEMBERS_ADDED));
        ProviderManager.addIQProvider(GroupEventIq.GroupEventType.MEMBERS_REMOVED.eventName,
                "com.renviro.chatgroup",
                new GroupEventIq.GroupEventProvider(GroupEventIq.GroupEventType.MEMBERS_REMOVED));
        ProviderManager.addIQProvider(GroupEventIq.GroupEventType.ADMIN_CHANGED.eventName,
                "com.renviro.chatgroup",
                new GroupEventIq.GroupEventProvider(GroupEventIq.GroupEventType.ADMIN_CHANGED));
        ProviderManager.addIQProvider(GroupEventIq.GroupEventType.SUBJECT_CHANGED.eventName,
                "com.renviro.chatgroup",
                new GroupEventIq.GroupEventProvider(GroupEventIq.GroupEventType.SUBJECT_CHANGED));
        ProviderManager.addIQProvider(GroupEventIq.GroupEventType.SETTING_CHANGED.eventName,
                "com.renviro.chatgroup",
                new GroupEventIq.GroupEventProvider(GroupEventIq.GroupEventType.SETTING_CHANGED));
        ProviderManager.addIQProvider(GroupEventIq.GroupEventType.ADMINS_CHANGED.eventName,
                "com.renviro.chatgroup",
                new GroupEventIq.GroupEventProvider(GroupEventIq.GroupEventType.ADMINS_CHANGED));
        ProviderManager.addIQProvider(GroupEventIq.GroupEventType.GROUP_PHOTO_CHANGED.eventName,
                "com.renviro.chatgroup",
                new GroupEventIq.GroupEventProvider(GroupEventIq.GroupEventType.GROUP_PHOTO_CHANGED));
        ProviderManager.addIQProvider(GroupEventIq.GroupEventType.GROUP_PHOTO_REMOVED.eventName,
                "com.renviro.chatgroup",
                new GroupEventIq.GroupEventProvider(GroupEventIq.GroupEventType.GROUP_PHOTO_REMOVED));

        ProviderManager.addIQProvider("query", "jabber:iq:roster", new RosterProvider());
        ProviderManager.addIQProvider("otp", "com.renviro.ontalk", new OtpIq.OtpIqProvider());

        // Extension providers let incoming messages expose these elements as typed objects, whose
        // fields MessageExtensions results are read from in handleMessage and the store methods.
        ProviderManager.addExtensionProvider("timestamp", "com.renviro.message",
                new TimestampElement.TimestampProvider());
        ProviderManager.addExtensionProvider("x", "vcard-temp:x:update", new VCardUpdateProvider.Provider());
        ProviderManager.addExtensionProvider("request", "urn:xmpp:receipts",
                new ReceiptRequest2.ReceiptRequestProvider());
        ProviderManager.addExtensionProvider("received", "urn:xmpp:receipts",
                new ReceivedElement.ReceivedElementProvider());
        ProviderManager.addExtensionProvider("read", "com.renviro.readreceipt",
                new ReadReceiptElement.ReadReceiptProvider());
        ProviderManager.addExtensionProvider("broadcast", "com.renviro.broadcast",
                new BroadcastElement.BroadcastElementProvider());
        ProviderManager.addExtensionProvider("forwarded", "urn:xmpp:forward:0",
                new ForwardedElement.ForwardedElementProvider());
        ProviderManager.addExtensionProvider("set", "http://jabber.org/protocol/rsm",
                new org.jivesoftware.smackx.rsm.provider.RSMSetProvider());
        ProviderManager.addExtensionProvider("delay", "urn:xmpp:delay", new DelayInformationProvider());
        ProviderManager.addExtensionProvider("offline", "http://jabber.org/protocol/offline",
                new OfflineMessageInfo.Provider());
        ProviderManager.addExtensionProvider("media", "com.renviro.media",
                new MediaElement.MediaElementProvider());
        // The quote parser is registered only when quotes are enabled; storeMessage,
        // sendMessageNow and sendMessage check the same flag before using a quote.
        if (appConfig.config.features.quoteEnabled) {
            ProviderManager.addExtensionProvider("quote", "com.renviro.message",
                    new QuoteElement.QuoteProvider());
        }
        ProviderManager.addExtensionProvider("mentions", "com.renviro.message",
                new MentionsExtension.MentionsProvider());
        ProviderManager.addExtensionProvider("validity", "com.renviro.messageselfdestruct",
                new SelfDestructExtension.SelfDestructProvider());
        ProviderManager.addExtensionProvider("priority", "com.renviro.prioritymessage",
                new PriorityElement.PriorityProvider());
        ProviderManager.addExtensionProvider("screenshot", "com.renviro.screenshot",
                new ScreenshotElement.ScreenshotProvider());
        ProviderManager.addExtensionProvider("group", "com.renviro.groupchat",
                new GroupElement.GroupElementProvider());
        ProviderManager.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());
        ProviderManager.addExtensionProvider("addresses", "http://jabber.org/protocol/address",
                new MultipleAddressesProvider());
        ProviderManager.addExtensionProvider("create", PubSubNamespace.BASIC.getXmlns(), new SimpleNodeProvider());
        ProviderManager.addExtensionProvider("affiliation", PubSubNamespace.BASIC.getXmlns(),
                new AffiliationProvider());
        ProviderManager.addExtensionProvider("affiliations", PubSubNamespace.BASIC.getXmlns(),
                new AffiliationsProvider());
        ProviderManager.addExtensionProvider("affiliation", PubSubNamespace.OWNER.getXmlns(),
                new AffiliationProvider());
        ProviderManager.addExtensionProvider("affiliations", PubSubNamespace.OWNER.getXmlns(),
                new AffiliationsProvider());
        ProviderManager.addExtensionProvider("event", PubSubNamespace.EVENT.getXmlns(), new EventProvider());
        ProviderManager.addExtensionProvider("items", PubSubElementType.ITEMS_EVENT.getNamespace().getXmlns(),
                new ItemsProvider());
        ProviderManager.addExtensionProvider("delete", PubSubElementType.DELETE_EVENT.getNamespace().getXmlns(),
                new SimpleNodeProvider());
        ProviderManager.addExtensionProvider("configure",
                PubSubElementType.CONFIGURE_OWNER.getNamespace().getXmlns(), new FormNodeExtensionProvider());
        ProviderManager.addExtensionProvider("forward_type", "com.renviro.forwardtype",
                new ForwardTypeElement.ForwardTypeProvider());
        ProviderManager.addExtensionProvider("recalled", "com.renviro.recallnotice",
                new RecalledElement.RecalledProvider());
        ProviderManager.addExtensionProvider("deleted", "com.renviro.deletenotice",
                new DeletedElement.DeletedElementProvider());
        ProviderManager.addExtensionProvider("peer", "com.renviro.peer",
                new PeerElement.PeerElementProvider());

        // A negative interval turns off Smack's periodic server pings; ping and keep-alive timing
        // come from this service's alarms instead.
        pingManager = PingManager.getInstanceFor(connection);
        pingManager.setPingInterval(-1);
        try {
            // A failed connect is caught and disconnect nulls the connection, which sends control
            // to the failure branch below. The reply timeout is set to 30 seconds only once
            // connected.
            connection.connect();
            SmackConfiguration.setDefaultReplyTimeout((int) TimeUnit.SECONDS.toMillis(30L));
        } catch (XMPPException | SmackException | InterruptedException | IOException error) {
            error.getMessage();
            if (error instanceof XMPPException.XMPPErrorException) {
                ((XMPPException.XMPPErrorException) error).getXMPPError();
            }
            disconnect();
        }
        // Listeners are attached only after a successful connect; each filter routes one stanza
        // class, or ping IQ gets, to one listener.
        if (connection != null && connection.isConnected()) {
            connection.addConnectionListener(connectionListener);
            connection.addAsyncStanzaListener(pingListener,
                    new AndFilter(IQTypeFilter.GET, new StanzaExtensionFilter("ping", "urn:xmpp:ping")));
            connection.addAsyncStanzaListener(chatListener,
                    new StanzaTypeFilter(InvalidateIQ.class));
            connection.addAsyncStanzaListener(vCardListener,
                    new StanzaTypeFilter(InvalidateUserInfoIq.class));
            connection.addAsyncStanzaListener(avatarListener,
                    new StanzaTypeFilter(InvalidateAvatarIQ.class));
            connection.addAsyncStanzaListener(remoteMessageListener,
                    new StanzaTypeFilter(RemoteIQ.class));
            connection.addAsyncStanzaListener(callListener,
                    new StanzaTypeFilter(CallIq.class));
            connection.addAsyncStanzaListener(otpListener,
                    new StanzaTypeFilter(OtpIq.class));
            connection.addAsyncStanzaListener(groupListener,
                    new StanzaTypeFilter(GroupEventIq.class));
            connection.addAsyncStanzaListener(messageListener,
                    new StanzaTypeFilter(Message.class));
            connection.addAsyncStanzaListener(presenceListener,
                    new StanzaTypeFilter(Presence.class));
            // serverVersion is parsed lazily and cached on the config. The pubsub listener is
            // attached only for servers older than V6_3, and disconnect checks the same condition
            // before removing it.
            TalkConfig talkConfig = appConfig;
            if (talkConfig.serverVersion == null) {
                talkConfig.serverVersion = ServerFeatures.parse(talkConfig.config.server.version);
            }
            if (talkConfig.serverVersion.isBefore(ServerFeatures.V6_3)) {
                connection.addAsyncStanzaListener(pubSubListener,
                        new AndFilter(MessageTypeFilter.NORMAL, new StanzaExtensionFilter(
                                PubSubNamespace.EVENT.getFragment(), PubSubNamespace.EVENT.getXmlns())));
            }
            // A successful connection restarts the retry backoff: the strategy is reset and
            // lastKeepAliveTime 0 makes the next nextRetryDelay take a fresh first delay.
            sequenceClock.reset();
            lastKeepAliveTime = 0;
            keepAliveDelay = 0;
            final TalkConfig config = this.appConfig;
            // The keep-alive period in seconds is the configured interval less 30, or less 40 when
            // the policy asks for extra margin. With an interval of 300 that is 270 or 260
            // seconds, multiplied by 1000 for the elapsedRealtime alarm. An interval of 30 or less
            // gives 0 or below, which rescheduleKeepAlive treats as no keep-alive.
            int margin = keepAlivePolicy.needsExtraMargin() ? 10 : 0;
            nextPingTime = config.keepAliveInterval - 30 - margin;
            long interval = nextPingTime;
            PendingIntent keepAliveIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent("com.renviro.talk.action.XMPP_KEEP_ALIVE"),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager keepAliveAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (keepAliveAlarm != null) {
                keepAliveAlarm.cancel(keepAliveIntent);
            }
            AlarmScheduler.scheduleExactAlarm(this,
                    SystemClock.elapsedRealtime() + 1000L * interval, keepAliveIntent);
        } else {
            // Reached when connect threw or left the socket disconnected. The reconnect alarm uses
            // nextRetryDelay as milliseconds, so repeated failures reuse one delay until it has
            // elapsed.
            synchronized (stateLock) {
                connectionState = AuthState.UNAUTHENTICATED;
                errorCode = 503;
            }
            broadcastState();
            final long interval = nextRetryDelay();
            PendingIntent reconnectIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent("com.renviro.talk.action.XMPP_RECONNECT"),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager reconnectAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (reconnectAlarm != null) {
                reconnectAlarm.cancel(reconnectIntent);
            }
            final long next = SystemClock.elapsedRealtime() + interval;
            AlarmScheduler.scheduleExactAlarm(this, next, reconnectIntent);
        }
    }

    /**
     * Authenticates an already connected connection: it fails fast without a connected socket and
     * returns early when already authenticated. After authenticate it syncs server time, confirms
     * the connection survived, takes the roster and arms the 15-minute ping alarm. Any failure
     * goes through handleError, which tears down and schedules a reconnect, and is then rethrown
     * for the Rx error path.
     */
    final Long login(Long ignore) {
        try {
            if (connection == null || !connection.isConnected()) {
                throw new SmackException("Not connected");
            }
            if (connection.isAuthenticated()) {
                return ignore;// Already authenticated
            }
            authenticate(loginParams.token, loginParams.secret, loginParams.userId);
            syncServerTime();
            if (connection == null || !connection.isConnected() || !connection.isAuthenticated()) {
                throw new SmackException("invalid connection");
            }
            roster = Roster.getInstanceFor(connection);
            SmackConfiguration.setDefaultReplyTimeout((int) TimeUnit.SECONDS.toMillis(30L));
            scheduleLoginPing();
            return ignore;
        } catch (Throwable error) {
            handleError(error);
            throw Exceptions.propagate(error);
        }
    }

    /**
     * The tenant value becomes the XMPP resource. The old ChatManager listener is removed before
     * the new one is added so this service is never registered twice. State becomes AUTHENTICATED
     * only after the available presence is sent, so a send failure leaves it at AUTHENTICATING for
     * login's error handling to reset.
     */
    private void authenticate(String username, String secret, String tenant) throws InterruptedException,
            XmppStringprepException, SmackException, XMPPException, IOException {
        connection.login(username, secret, Resourcepart.from(tenant));
        SmackConfiguration.setDefaultReplyTimeout((int) TimeUnit.SECONDS.toMillis(30L));
        TextUtils.concat("XMPP authenticated!", "\nHost: ", connection.getHost(),
                "\nPort: ", String.valueOf(connection.getPort()),
                "\nServiceName: ", connection.getServiceName(), "\nUser: ", connection.getUser());

        if (chatManager != null) {
            chatManager.removeChatListener(this);
        }
        chatManager = ChatManager.getInstanceFor(connection);
        chatManager.addChatListener(this);
        // Enabled here so syncServerTime, which login calls next, can query the server's time.
        entityTimeManager = EntityTimeManager.getInstanceFor(connection);
        entityTimeManager.enable();
        EntityFullJid user = connection.getUser();
        if (user == null || user.asBareJid() == null
                || TextUtils.isEmpty(user.asBareJid().toString())) {
            ownJid = appState.jid;
        } else {
            ownJid = user.asBareJid().toString();
        }
        if (connection == null || !connection.isConnected() || !connection.isAuthenticated()) {
            throw new SmackException("invalid connection");
        }
        // Sent explicitly because the connection was built with automatic presence turned off.
        Presence presence = new Presence(Presence.Type.available);
        presence.setMode(Presence.Mode.available);
        try {
            connection.sendStanza(presence);
        } catch (SmackException | InterruptedException error) {
            error.getMessage();
            throw error;
        }

        synchronized (stateLock) {
            connectionState = AuthState.AUTHENTICATED;
            errorCode = 0;
        }
        broadcastState();
    }

    /**
     * Wraps syncServerTime as an Rx map step: the argument passes through, and checked exceptions
     * go through Exceptions.propagate and are rethrown.
     */
    final Long syncServerTimeOnce(Long timeout) {
        try {
            syncServerTime();
            return timeout;
        } catch (SmackException | InterruptedException | XmppStringprepException | XMPPException e) {
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Estimates server time from one time query. For example a query sent at elapsed 1000 ms and
     * answered at 1400 ms gives a 400 ms round trip, so 200 ms is added to the server's reported
     * time, and the elapsed 1400 is stored alongside it. When the server returns no time, the
     * stored values stay as they were.
     */
    private void syncServerTime() throws SmackException, InterruptedException, XmppStringprepException, XMPPException {
        long startTs = SystemClock.elapsedRealtime();
        TimeUnit.SECONDS.toMillis(30L);
        DomainBareJid serviceName = connection.getServiceName();
        Time time = entityTimeManager.getTime(serviceName);
        Date serverDate = time != null ? time.getTime() : null;
        if (serverDate == null) {
            return;
        }
        long endTs = SystemClock.elapsedRealtime();
        long roundtrip = (endTs - startTs);
        // half the round trip approximates the network delay
        AppPrefs.setRelativeServerTime(this, serverDate.getTime() + roundtrip / 2L);
        AppPrefs.setServerQueryTime(this, endTs);
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("com.renviro.talk.action.XMPP_SERVER_TIME_SYNC"));
    }

    /**
     * Detaches everything tied to the current connection and closes it. Only the keep-alive alarm
     * is cancelled here; handleError and logout cancel the ping and reconnect alarms themselves.
     * With no connection it still clears the chat cache and the keep-alive alarm.
     */
    final void disconnect() {
        if (chatManager != null) {
            chatManager.removeChatListener(this);
            chatManager = null;
        }
        chatsByJid.clear();
        if (roster != null) {
            roster = null;
        }
        if (connection != null) {
            connection.removeAsyncStanzaListener(pingListener);
            connection.removeAsyncStanzaListener(chatListener);
            connection.removeAsyncStanzaListener(avatarListener);
            connection.removeAsyncStanzaListener(vCardListener);
            connection.removeAsyncStanzaListener(remoteMessageListener);
            connection.removeAsyncStanzaListener(callListener);
            connection.removeAsyncStanzaListener(groupListener);
            connection.removeAsyncStanzaListener(messageListener);
            connection.removeAsyncStanzaListener(presenceListener);
            TalkConfig talkConfig = appConfig;
            if (talkConfig.serverVersion == null) {
                talkConfig.serverVersion = ServerFeatures.parse(talkConfig.config.server.version);
            }
            if (talkConfig.serverVersion.isBefore(ServerFeatures.V6_3)) {
                connection.removeAsyncStanzaListener(pubSubListener);
            }
            connection.removeAsyncStanzaListener(otpListener);
            connection.removeConnectionListener(connectionListener);
            connection.disconnect();
        }
        connection = null;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent("com.renviro.talk.action.XMPP_KEEP_ALIVE"), PendingIntent.FLAG_UPDATE_CURRENT);
        nextPingTime = 0;
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Maps a failure to an error code, tears down and schedules a reconnect. Codes: no error 0,
     * stream conflict 409, stream or SASL not-authorized 401, other XMPP errors 0, IOException
     * 408, anything else 500. The state passes through DEAUTHENTICATING to UNAUTHENTICATED with a
     * broadcast at each step; a RuntimeException therefore yields 500 on both broadcasts and
     * reconnectCount rises by 2.
     */
    private void handleError(Throwable error) {
        int code = 0;
        if (null == error) {
            code = 0;
        } else if (error instanceof XMPPException) {
            StreamError streamError = null;
            XMPPError xmppError = null;
            if (error instanceof XMPPException.StreamErrorException) {
                streamError = ((XMPPException.StreamErrorException) error).getStreamError();
            }
            if (error instanceof XMPPException.XMPPErrorException) {
                xmppError = ((XMPPException.XMPPErrorException) error).getXMPPError();
            }
            if (streamError != null && streamError.getCondition() != null) {
                StreamError.Condition condition = streamError.getCondition();
                if (condition == StreamError.Condition.conflict) {
                    code = 409;
                } else if (condition == StreamError.Condition.not_authorized) {
                    code = 401;
                }
            } else if (xmppError != null) {
                xmppError.getCondition();
            }
            // Checked after the stream error, so a SASL not-authorized failure yields 401 even
            // when no stream condition matched.
            if (error instanceof SASLErrorException) {
                SaslStreamElements.SASLFailure failure = ((SASLErrorException) error).getSASLFailure();
                if (failure != null && failure.getSASLError() != null
                        && failure.getSASLError() == SASLError.not_authorized) {
                    code = 401;
                }
            }
        } else if (error instanceof IOException) {
            code = 408;
        } else {
            code = 500;
        }
        synchronized (stateLock) {
            connectionState = AuthState.DEAUTHENTICATING;
            errorCode = code;
        }
        broadcastState();
        if (connection != null) {
            disconnect();
        }
        cancelPing();
        cancelReconnect();
        cancelKeepAlive();
        synchronized (stateLock) {
            connectionState = AuthState.UNAUTHENTICATED;
            errorCode = code;
        }
        broadcastState();
        // The reconnect alarm is replaced by one at now plus the current retry delay.
        final long interval = nextRetryDelay();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent("com.renviro.talk.action.XMPP_RECONNECT"), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        final long next = SystemClock.elapsedRealtime() + interval;
        AlarmScheduler.scheduleExactAlarm(this, next, pendingIntent);
    }

    /**
     * Runs the login pipeline on sequentialScheduler; the repeat and higherPriority flags go to
     * the success, error and completion objects, and only the completion object also gets the
     * service.
     */
    public final void startLogin(boolean repeat, boolean higherPriority) {
        Observable.fromCallable(LoginSourceB.INSTANCE)
                .map(new LoginMapper(this))
                .subscribeOn(sequentialScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginNextB(repeat, higherPriority),
                        new LoginErrorB(repeat, higherPriority),
                        new LoginComplete(this, repeat, higherPriority));
    }

    /**
     * Tears down like handleError but with code 0 and no reconnect alarm. A call made while
     * already DEAUTHENTICATING returns at once, so an ongoing teardown is not repeated.
     */
    final Long logout(Long ignore) {
        synchronized (stateLock) {
            if (connectionState == AuthState.DEAUTHENTICATING) {
                return ignore;
            }
            connectionState = AuthState.DEAUTHENTICATING;
            errorCode = 0;
        }
        broadcastState();
        if (connection != null) {
            disconnect();
        }
        cancelPing();
        cancelReconnect();
        cancelKeepAlive();
        synchronized (stateLock) {
            connectionState = AuthState.UNAUTHENTICATED;
            errorCode = 0;
        }
        broadcastState();
        return ignore;
    }

    /**
     * Does nothing when loading is false. With loading and higherPriority it arms the reconnect
     * alarm after the current retry delay; with loading alone it reloads the account immediately.
     */
    final void handleReconnect(boolean loading, boolean higherPriority) {
        if (loading) {
            if (higherPriority) {
                final long interval = nextRetryDelay();
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                        new Intent("com.renviro.talk.action.XMPP_RECONNECT"),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                }
                final long next = SystemClock.elapsedRealtime() + interval;
                AlarmScheduler.scheduleExactAlarm(this, next, pendingIntent);
            } else {
                reloadAccount();
            }
        }
    }

    /**
     * Requires an authenticated connection. A first ping that throws is retried once, and only an
     * exception from the second attempt is propagated. The argument is returned unchanged for the
     * Rx chain.
     */
    final Long pingServer(Long timeout) {
        if (connection == null || !connection.isConnected() || !connection.isAuthenticated()) {
            throw Exceptions.propagate(new SmackException("invalid connection"));
        }
        try {
            new StringBuilder("ping server 1st time at ").append(timeout);
            pingManager.pingMyServer();
            return timeout;
        } catch (Exception firstError) {
            try {
                new StringBuilder("ping server 2nd time at ").append(timeout);
                pingManager.pingMyServer();
                return timeout;
            } catch (Exception secondError) {
                throw Exceptions.propagate(secondError);
            }
        }
    }

    /**
     * Closes the connection, then reports the network to the base class as connected or
     * disconnected according to current availability.
     */
    final void resetConnection() {
        disconnect();
        if (SmartCardReader.isNetworkAvailable(this)) {
            setNetworkState(NetworkState.CONNECTED);
            return;
        }
        setNetworkState(NetworkState.DISCONNECTED);
    }

    /**
     * Only re-arms the 15-minute ping alarm.
     */
    final void getConnectionState() {
        scheduleLoginPing();
    }

    /**
     * Sends one keep-alive stanza when the socket is connected, authenticated or not; without a
     * connection it does nothing. Send failures are rethrown through Exceptions.propagate.
     */
    final Long sendKeepAlive(Long ignore) {
        if (connection != null && connection.isConnected()) {
            try {
                KeepAliveStanza stanza = new KeepAliveStanza();
                connection.sendStanza(stanza);
            } catch (Throwable error) {
                throw Exceptions.propagate(error);
            }
        }
        return ignore;
    }

    /**
     * Re-arms the keep-alive alarm one period ahead, replacing any pending one. After
     * cancelKeepAlive or disconnect have zeroed nextPingTime it does nothing, so keep-alives stop
     * until setupConnection succeeds again.
     */
    final void rescheduleKeepAlive() {
        if (nextPingTime > 0L) {
            long interval = nextPingTime;
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent("com.renviro.talk.action.XMPP_KEEP_ALIVE"),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
            AlarmScheduler.scheduleExactAlarm(this,
                    SystemClock.elapsedRealtime() + 1000L * interval, pendingIntent);
        }
    }

    /**
     * Package-level entry to the private handleError.
     */
    final void handleErrorCause(Throwable cause) {
        handleError(cause);
    }

    /**
     * Asks the server for the contact's idle time in seconds and stores server time minus that as
     * last seen, in the cached entry if present and in the contact's vcard row. For example a
     * server time of 1,000,000 ms and 60 seconds idle give 940,000. A negative idle time stores
     * nothing. The contact URI is returned for the next Rx step.
     */
    final String fetchLastSeen(String contactUri) {
        if (connection == null || !connection.isConnected() || !connection.isAuthenticated()) {
            throw Exceptions.propagate(new SmackException("invalid connection"));
        }
        try {
            LastActivity response = LastActivityManager.getInstanceFor(connection)
                    .getLastActivity(JidCreate.bareFrom(contactUri));
            long now = AppPrefs.getServerTime((Context) this);
            long duration;
            if ((duration = response.getIdleTime()) >= 0L) {
                VCardRepository repository = vCardStore;
                long lastSeen = now - 1000L * duration;
                ConversationInfoView cached = repository.cache.get(contactUri);
                if (cached != null) {
                    cached.setCreatedAt(lastSeen);
                }
                ContentValues values = new ContentValues();
                values.put("vcard_last_seen", Long.valueOf(lastSeen));
                repository.app.getContentResolver()
                        .update(TalkContract.Vcards.buildVcardUri(contactUri), values, null, null);
            }
            return contactUri;
        } catch (XMPPException | InterruptedException | SmackException | XmppStringprepException error) {
            throw Exceptions.propagate(error);
        }
    }

    /**
     * Reads the roster's presence for the bare JID and broadcasts online only for type available;
     * every other type, including error, is broadcast as offline, and a null presence broadcasts
     * nothing.
     */
    final String fetchPresence(String token) {
        if (connection == null || !connection.isConnected() || !connection.isAuthenticated()) {
            throw Exceptions.propagate(new SmackException("invalid connection"));
        }
        try {
            Presence presence = roster.getPresence(JidCreate.bareFrom(token));
            if (presence != null) {
                broadcastPresence(token, presence.getType() != null
                        && Presence.Type.available == presence.getType());
            }
            return token;
        } catch (XmppStringprepException error) {
            throw Exceptions.propagate(error);
        }
    }

    /**
     * Uses the stanza's recipient, not its sender, as the conversation; a stanza without a
     * recipient does nothing.
     */
    final void handleDeliveryReceipt(Stanza stanza) {
        if (stanza != null && !TextUtils.isEmpty(stanza.getTo())) {
            ConversationUpdate.Builder builder = new ConversationUpdate.Builder();
            builder.jid = stanza.getTo().asBareJid().toString();
            ConversationUpdate update = new ConversationUpdate(builder.jid, builder.details);
            MessageManager manager = messageStore;
            // The visible conversation's peer gets its presence shown again.
            if (TextUtils.equals(manager.visibleConversationId, update.jid)) {
                fetchPresence(update.jid);
            }
        }
    }

    /**
     * Ignores anything but an InvalidateUserInfoIq with a user JID; the pipeline's filter can
     * still drop the JID before the mapper runs. The JID is handed to all three subscriber
     * objects.
     */
    final void handleUserInfoInvalidation(Stanza stanza) {
        if (!(stanza instanceof InvalidateUserInfoIq)) return;
        InvalidateUserInfoIq invalidate = (InvalidateUserInfoIq) stanza;
        if (TextUtils.isEmpty(invalidate.userJid)) return;
        String userJid = invalidate.userJid;
        Observable.fromCallable(new UserInfoCallable(userJid))
                .filter(UserInfoPredicate.INSTANCE)
                .map(new UserInfoMapper(this))
                .subscribeOn(mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserInfoNext(userJid),
                        new ResultStatusConsumer(userJid),
                        new UserInfoAction(userJid));
    }

    /**
     * Emits a vcard-changed event for the JID without offering it to enqueueEvent, and returns the
     * JID unchanged for the Rx chain.
     */
    final String markConversationRead(String jid) {
        VcardUpdateEvent.Builder builder = new VcardUpdateEvent.Builder();
        builder.jid = jid;
        VcardUpdateEvent change = new VcardUpdateEvent(builder.jid);
        messageStore.onVcardChanged(change);
        return jid;
    }

    /**
     * Same flow as handleUserInfoInvalidation for avatar invalidation IQs.
     */
    final void handleAvatarInvalidation(Stanza stanza) {
        if (!(stanza instanceof InvalidateAvatarIQ)) return;
        InvalidateAvatarIQ invalidate = (InvalidateAvatarIQ) stanza;
        if (TextUtils.isEmpty(invalidate.userJid)) return;
        String userJid = invalidate.userJid;
        Observable.fromCallable(new AvatarCallable(userJid))
                .filter(AvatarPredicate.INSTANCE)
                .map(new AvatarMapper(this))
                .subscribeOn(mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AvatarNext(userJid),
                        new AvatarNextB(userJid),
                        new AvatarError(userJid));
    }

    /**
     * Emits a photo-changed event for the JID, also without enqueueEvent, and returns the JID.
     */
    final String clearUnread(String jid) {
        PhotoUpdateEvent change = new PhotoUpdateEvent(jid);
        messageStore.onPhotoChanged(change);
        return jid;
    }

    /**
     * Answers an incoming ping by addressing a Ping back to its sender with the same stanza id, so
     * the sender can match answer to request. With no sender the To stays unset. A missing
     * connection or a send failure is ignored.
     */
    final void sendPing(Stanza stanza) {
        Ping ping = new Ping();
        if (!TextUtils.isEmpty(stanza.getFrom())) {
            ping.setTo(stanza.getFrom());
        }
        ping.setStanzaId(stanza.getStanzaId());
        if (connection != null && connection.isConnected()) {
            try {
                connection.sendStanza(ping);
            } catch (SmackException | InterruptedException ignored) {
            }
        }
    }

    /**
     * Presence stanzas run through a filter and then a mapper given this service.
     */
    final void handlePresence(Stanza stanza) {
        Observable.fromCallable(new PresenceCallable(stanza))
                .filter(PresenceFilter.INSTANCE)
                .map(new PresenceHandler(this))
                .subscribeOn(mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoopConsumerA.INSTANCE, ThrowableMessageLogger.INSTANCE, NoopAction3.INSTANCE);
    }

    /**
     * Broadcasts the sender's bare JID with isAvailable and returns the presence so the method can
     * serve as a map step.
     */
    final Presence onPresence(Presence presence) {
        broadcastPresence(presence.getFrom().asBareJid().toString(), presence.isAvailable());
        return presence;
    }

    /**
     * Only chats opened by peers get this service as message listener; chats created locally here
     * do not.
     */
    @Override
    public final void chatCreated(Chat chat, boolean createdLocally) {
        if (!createdLocally) {
            chat.addMessageListener(this);
        }
    }

    @Override
    public final void processMessage(Message message) {
    }

    @Override
    public final void processMessage(Chat chat, Message message) {
    }

    @Override
    public final void stateChanged(Chat chat, ChatState inboundState, Message message) {
    }

    /**
     * Sends the chat state asynchronously through its mapper; failures only reach the error
     * consumer.
     */
    public final void sendChatState(String token, ChatState chatState) {
        Observable.fromCallable(new NoopChatState(chatState))
                .map(new ChatStateHandler(this, token))
                .subscribeOn(mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoopConsumerB.INSTANCE, ThrowableLoggerA.INSTANCE, NoopActionB.INSTANCE);
    }

    final ChatState sendChatStateNow(String token, ChatState chatState) {
        if (connection != null
                && connection.isConnected()
                && connection.isAuthenticated()) {
            try {
                ChatStateManager manager = ChatStateManager.getInstance(connection);
                if (manager != null) {
                    String jid = XmppStringUtils.parseBareJid(token);
                    Chat chat = (Chat) chatsByJid.get(jid);
                    if (chat == null) {
                        chat = chatManager.createChat(JidCreate.entityBareFrom(jid), null);
                        chatsByJid.put(jid, chat);
                    }
                    manager.setCurrentState(chatState, chat);
                    return chatState;
                }
            } catch (XmppStringprepException | SmackException | InterruptedException error) {
                throw Exceptions.propagate(error);
            }
        }
        throw Exceptions.propagate(new SmackException("invalid connection"));
    }

    /**
     * Builds a GroupEventRecord from a parsed group IQ. An IQ missing its group id or event id is
     * returned untouched and nothing is recorded. The event type goes through
     * SwitchMaps.groupEventTypes, and any case outside 1 to 9 maps to OTHER. A null settings block
     * records a message validity of 0.
     */
    final GroupEventIq handleGroupEvent(GroupEventIq groupIq) {
        if (TextUtils.isEmpty(groupIq.groupId)) return groupIq;
        if (TextUtils.isEmpty(groupIq.eventId)) return groupIq;
        int eventType;
        switch (SwitchMaps.groupEventTypes[groupIq.eventType.ordinal()]) {
            case 1:
                eventType = GroupEventRecord.Type.CREATED;
                break;
            case 2:
                eventType = GroupEventRecord.Type.MEMBERS_ADDED;
                break;
            case 3:
                eventType = GroupEventRecord.Type.MEMBERS_REMOVED;
                break;
            case 4:
                eventType = GroupEventRecord.Type.ADMIN_CHANGED;
                break;
            case 5:
                eventType = GroupEventRecord.Type.SUBJECT_CHANGED;
                break;
            case 6:
                eventType = GroupEventRecord.Type.SETTING_CHANGED;
                break;
            case 7:
                eventType = GroupEventRecord.Type.ADMINS_CHANGED;
                break;
            case 8:
                eventType = GroupEventRecord.Type.PHOTO_CHANGED;
                break;
            case 9:
                eventType = GroupEventRecord.Type.PHOTO_REMOVED;
                break;
            default:
                eventType = GroupEventRecord.Type.OTHER;
                break;
        }
        GroupEventRecord.Builder builder = new GroupEventRecord.Builder();
        builder.timestamp = groupIq.timestamp;
        builder.type = eventType;
        builder.eventId = groupIq.eventId;
        builder.actorJid = groupIq.actor;
        builder.subject = groupIq.subject;
        builder.members = groupIq.participants;
        builder.groupJid = groupIq.groupId;
        builder.messageValidity = groupIq.settings != null ? groupIq.settings.messageValidity : 0;
        builder.admin = groupIq.admin;
        builder.promoted = groupIq.promoted;
        builder.demoted = groupIq.demoted;
        GroupEventRecord record = builder.build();
        MessageManager manager = messageStore;
        if (manager.enqueueEvent((XmppEvent) record)) {
            manager.onGroupEvent(record);
        }
        return groupIq;
    }

    /**
     * Same shape as handleGroupEvent for call IQs: a missing event id or call id skips recording,
     * unmapped events become OTHER, and the IQ's event id becomes the record's message id.
     */
    final CallIq handleCallEvent(CallIq callIq) {
        if (TextUtils.isEmpty(callIq.eventId)) return callIq;
        if (TextUtils.isEmpty(callIq.callId)) return callIq;
        CallEvent.Type callType;
        switch (ErrorSwitchMaps.callEventTypes[callIq.event.ordinal()]) {
            case 1:
                callType = CallEvent.Type.PEER_CALL_START;
                break;
            case 2:
                callType = CallEvent.Type.PEER_CALL_END;
                break;
            case 3:
                callType = CallEvent.Type.GROUP_CALL_START;
                break;
            case 4:
                callType = CallEvent.Type.GROUP_CALL_END;
                break;
            default:
                callType = CallEvent.Type.OTHER;
                break;
        }
        CallEvent.Builder builder = new CallEvent.Builder();
        builder.groupId = callIq.groupId;
        builder.callId = callIq.callId;
        builder.messageId = callIq.eventId;
        builder.type = callType;
        builder.callerJid = callIq.callerJid;
        builder.calleeJid = callIq.peerJid;
        builder.startedTs = callIq.startTs;
        builder.answeredTs = callIq.answerTs;
        builder.endedTs = callIq.endTs;
        builder.video = callIq.isVideo;
        CallEvent record = builder.build();
        MessageManager manager = messageStore;
        if (manager.enqueueEvent(record)) {
            manager.onCallEvent(record);
        }
        return callIq;
    }

    /**
     * Picks a message time in milliseconds from the delay date, then the timestamp element, then
     * the current server time; 0 at any step counts as absent. For example a message without delay
     * whose timestamp element parses to 0 gets the server time.
     */
    private long getMessageTime(Message message) {
        Date timestamp = MessageExtensions.getDelayDate(message);
        long timeStored = 0;
        if (timestamp != null) {
            timeStored = timestamp.getTime();
        }
        if (timeStored == 0) {
            final TimestampElement delay = MessageExtensions.getTimestamp(message);
            timeStored = delay != null ? MessageExtensions.parseTimestamp(delay.timestamp) : 0;
        }
        if (timeStored == 0) {
            timeStored = AppPrefs.getServerTime((Context) this);
        }
        return timeStored;
    }

    /**
     * Turns a delivery acknowledgement into an event for the acknowledged message id. An anonymous
     * sender yields a sent acknowledgement; any other yields a received receipt naming the
     * sender's bare JID. The stanza must carry a received element, since its id is read
     * unconditionally.
     */
    final Message storeChatMessage(long timestamp, Message stanza) {
        final String messageId = MessageExtensions.getReceived(stanza).id;
        if (MessageExtensions.isAnonymousSender(stanza)) {
            SentAckEvent.Builder builder = new SentAckEvent.Builder();
            builder.messageId = messageId;
            builder.timestamp = timestamp;
            SentAckEvent receipt = new SentAckEvent(builder.messageId, builder.timestamp);
            MessageManager manager = messageStore;
            if (manager.enqueueEvent(receipt)) {
                manager.onMessageSent(receipt);
            }
        } else {
            ReceivedReceiptEvent.Builder builder = new ReceivedReceiptEvent.Builder();
            builder.senderJid = stanza.getFrom().asBareJid().toString();
            builder.messageId = messageId;
            builder.timestamp = timestamp;
            ReceivedReceiptEvent receipt = new ReceivedReceiptEvent(builder.messageId, builder.senderJid, builder.timestamp);
            MessageManager manager = messageStore;
            if (manager.enqueueEvent(receipt)) {
                manager.onReceivedReceipt(receipt);
            }
        }
        return stanza;
    }

    /**
     * Turns a read acknowledgement into a ReadReceiptEvent for the sender's bare JID. The stamp
     * inside the element wins; when it parses to 0 the given time is used. The stanza must carry a
     * read element.
     */
    final Message storeSystemMessage(long timestamp, Message message) {
        ReadReceiptElement readStamp = MessageExtensions.getRead(message);
        final String messageId = readStamp.messageId;
        final String to = message.getFrom().asBareJid().toString();
        long readAt = MessageExtensions.parseTimestamp(readStamp.stamp);
        if (readAt == 0) readAt = timestamp;
        ReadReceiptEvent.Builder builder = new ReadReceiptEvent.Builder();
        builder.messageId = messageId;
        builder.jid = to;
        builder.timestamp = readAt;
        ReadReceiptEvent readEvent = new ReadReceiptEvent(builder.messageId, builder.jid, builder.timestamp);
        MessageManager manager = messageStore;
        if (manager.enqueueEvent((XmppEvent) readEvent)) {
            manager.onReadReceipt(readEvent);
        }
        return message;
    }

    /**
     * Runs a recall notice through its pipeline; confirm and the message time are handed to the
     * mapper.
     */
    private void processChatMessage(Message message, long messageTime, boolean confirm) {
        Observable.fromCallable(new RecallCallable(message))
                .map(new ChatEventMapper(this, confirm, messageTime))
                .subscribeOn(mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChatEventNext.INSTANCE, ChatEventError.INSTANCE, ChatEventComplete.INSTANCE);
    }

    /**
     * Records a recall of an earlier message. The conversation is the group id when present;
     * otherwise from picks the recipient's bare JID when true or the sender's when false.
     * handleMessage calls processChatMessage with false and sendMediaBlocking with true. The
     * recall's own stamp wins, with 0 falling back to the given time.
     */
    final Message storeRecalledMessage(boolean from, long timestamp, Message stanza) {
        final RecalledElement recall = MessageExtensions.getRecalled(stanza);
        if (recall != null) {
            String jid = MessageExtensions.getGroup(stanza) != null ?
                    MessageExtensions.getGroup(stanza).id
                    : (from) ? stanza.getTo().asBareJid().toString()
                    : stanza.getFrom().asBareJid().toString();
            final String messageId = recall.messageId;
            long recordedAt = MessageExtensions.parseTimestamp(recall.stamp);
            if (recordedAt == 0) recordedAt = timestamp;
            RecallEvent.Builder builder = new RecallEvent.Builder();
            builder.messageId = messageId;
            builder.jid = jid;
            builder.timestamp = recordedAt;
            RecallEvent recalled = new RecallEvent(builder.jid, builder.messageId, builder.timestamp);
            MessageManager manager = messageStore;
            if (manager.enqueueEvent(recalled)) {
                manager.onMessageRecalled(recalled);
            }
        }
        return stanza;
    }

    /**
     * Runs a delete notice through its pipeline with the message time.
     */
    private void processSystemMessage(Message message, long messageTime) {
        Observable.fromCallable(new SystemCallable(message))
                .map(new SystemMapper(this, messageTime))
                .subscribeOn(mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SystemNext.INSTANCE, SystemError.INSTANCE, SystemComplete.INSTANCE);
    }

    final Message deleteStoredMessage(long timestamp, Message stanza) {
        DeletedElement deleted = MessageExtensions.getDeleted(stanza);
        if (deleted != null) {
            String conversationId;
            if (MessageExtensions.getPeer(stanza) != null) {
                conversationId = MessageExtensions.getPeer(stanza).id;
            } else if (MessageExtensions.getGroup(stanza) != null) {
                conversationId = MessageExtensions.getGroup(stanza).id;
            } else {
                if (MessageExtensions.getBroadcast(stanza) == null) {
                    throw new IllegalArgumentException("invalid conversation type");
                }
                conversationId = XmppStringUtils.parseLocalpart(MessageExtensions.getBroadcast(stanza).admin);
            }
            for (Map.Entry<String, Long> entry : deleted.deletedIds.entrySet()) {
                long deleteTs = entry.getValue().longValue();
                if (deleteTs == 0) deleteTs = timestamp;
                DeleteEvent.Builder builder = new DeleteEvent.Builder();
                builder.conversationId = conversationId;
                builder.messageId = entry.getKey();
                builder.timestamp = deleteTs;
                DeleteEvent delete = new DeleteEvent(builder.conversationId, builder.messageId, builder.timestamp);
                MessageManager manager = messageStore;
                if (manager.enqueueEvent(delete)) {
                    manager.onMessageDeleted(delete);
                }
            }
        }
        return stanza;
    }

    /**
     * Stores a broadcast message under its admin value as conversation, first creating and caching
     * a Chat for that key when none exists.
     */
    final Message storeBroadcastMessage(long timestamp, Message message) {
        final BroadcastElement broadcast = MessageExtensions.getBroadcast(message);
        if (broadcast != null) {
            final String to = broadcast.admin;
            if (!chatsByJid.containsKey(to)) {
                Chat chat = null;
                try {
                    chat = chatManager.createChat(JidCreate.entityBareFrom(to), null);
                } catch (XmppStringprepException ignored) {
                }
                chatsByJid.put(to, chat);
            }
            storeMessage(to, Audience.BROADCAST, message, timestamp);
        }
        return message;
    }

    /**
     * The chat, group and broadcast variants of these two recorders each delegate to the same
     * shared recorder.
     */
    final Message recordChatIncoming(Message stanza) {
        return recordIncomingStanza(stanza);
    }

    final Message recordChatDelivered(Message stanza) {
        return recordDeliveredStanza(stanza);
    }

    /**
     * Stores a private message under the sender's bare JID, first caching a Chat for it when
     * missing.
     */
    final Message storePrivateMessage(long timestamp, Message message) {
        final String from = message.getFrom().asBareJid().toString();
        if (!chatsByJid.containsKey(from)) {
            Chat chat = chatManager.createChat(message.getFrom().asEntityJidIfPossible(), null);
            chatsByJid.put(from, chat);
        }
        storeMessage(from, Audience.PRIVATE, message, timestamp);
        return message;
    }

    final Message recordGroupIncoming(Message stanza) {
        return recordIncomingStanza(stanza);
    }

    final Message recordGroupDelivered(Message stanza) {
        return recordDeliveredStanza(stanza);
    }

    /**
     * Stores under the group id; the stanza must carry a group element.
     */
    final Message storeGroupMessage(long timestamp, Message message) {
        storeMessage(MessageExtensions.getGroup(message).id, Audience.GROUP, message, timestamp);
        return message;
    }

    final Message recordBroadcastIncoming(Message stanza) {
        return recordIncomingStanza(stanza);
    }

    final Message recordBroadcastDelivered(Message stanza) {
        return recordDeliveredStanza(stanza);
    }

    /**
     * Builds the incoming record and hands it to MessageManager. The conversation id, sender bare
     * JID, stanza id and body are copied in, the record is marked INCOMING and PENDING, and both
     * time fields take the given time. Optional extensions then add priority, self-destruct
     * seconds, media with screenshot marking, quote data when quotes are enabled, mentions as tags
     * and the forward mode.
     */
    private void storeMessage(String jid, Audience conversationType, Message message, long timestamp) {
        final String peerJid = message.getFrom().asBareJid().toString();
        final OutgoingMessage incoming = new OutgoingMessage();
        incoming.text = jid;
        incoming.messageId = peerJid;
        incoming.recipientJid = message.getStanzaId();
        incoming.senderJid = message.getBody();
        incoming.attachment = MessageDirection.INCOMING;
        incoming.location = DeliveryState.PENDING;
        incoming.expiresTs = timestamp;
        incoming.sentTs = timestamp;
        incoming.forwarded = false;
        incoming.quote = conversationType;
        // Either a priority element or, when screenshot reporting is enabled, a screenshot media
        // message sets the encrypted flag.
        if (MessageExtensions.hasPriority(message)) {
            incoming.encrypted = true;
        }
        if (MessageExtensions.hasSelfDestruct(message)) {
            final SelfDestructExtension selfDestruct = MessageExtensions.getSelfDestruct(message);
            if (selfDestruct != null) {
                incoming.status = selfDestruct.seconds;
            }
        }

        if (MessageExtensions.hasMedia(message)) {
            final MediaElement media = MessageExtensions.getMedia(message);
            incoming.media = MessageType.MEDIA;
            if (MessageExtensions.hasScreenshot(message)) {
                incoming.contentType = ChatEventType.MEDIA_SCREEN_SHOOT_TAKEN;
                if (appConfig.config.features.screenshotEnabled) {
                    incoming.encrypted = true;
                }
            } else {
                incoming.contentType = ChatEventType.UNKNOWN;
            }
            incoming.groupId = media.type;
            incoming.mimeType = media.key;
            incoming.encryptionKey = media.data;
            incoming.tenantJid = media.caption;
        } else {
            incoming.media = MessageType.TEXT;
            incoming.contentType = ChatEventType.UNKNOWN;
        }

        if (appConfig.config.features.quoteEnabled
                && MessageExtensions.hasQuote(message)) {
            final QuoteElement quote = MessageExtensions.getQuote(message);
            incoming.delivery = quote.type;
            incoming.caption = quote.body;
            incoming.mediaUrl = quote.messageId;
            incoming.fileName = quote.sender;
            incoming.timestamp = quote.timestamp;
            incoming.thumbnailUrl = quote.mediaType;
            incoming.contactName = quote.mediaData;
        }

        if (MessageExtensions.hasMentions(message)) {
            incoming.recipients = MessageExtensions.toTags(MessageExtensions.getMentions(message).mentions);
        }

        // The forward type goes through the SwitchMaps table; any other case leaves NONE.
        incoming.visibility = ForwardMode.NONE;
        if (MessageExtensions.hasForwardType(message)) {
            final ForwardTypeElement forward = MessageExtensions.getForwardType(message);
            switch (SwitchMaps.$SwitchMap$app$core$ForwardMode[forward.forwardType.ordinal()]) {
                case 1:
                    incoming.visibility = ForwardMode.FORWARD;
                    break;
                case 2:
                    incoming.visibility = ForwardMode.FORWARD_WITH_EDIT;
                    break;
                default:
                    break;
            }
        }
        MessageManager manager = messageStore;
        if (manager.enqueueEvent(incoming)) {
            manager.onIncomingMessage(jid, incoming, timestamp);
        }
    }

    /**
     * Records a copy of a message sent from the own account elsewhere and returns its stanza id.
     * It refuses while the config is inactive, for an empty body, and for a message both from and
     * to the own account. Private copies use the full recipient address as conversation; group
     * copies use the group id.
     */
    final String sendMessageNow(long timestamp, Message message) {
        if (!appConfig.active) {
            throw new IllegalArgumentException(getString(R.string.dialog_services_connecting_message));
        }
        if (message == null || TextUtils.isEmpty(message.getBody())) {
            throw new IllegalArgumentException("invalid message content");
        }
        if (TextUtils.equals(ownJid, message.getFrom().asBareJid()) && TextUtils.equals(ownJid, message.getTo().asBareJid())) {
            throw new IllegalArgumentException("send to self message should not appear as remote message");
        }
        MediaElement media = MessageExtensions.getMedia(message);
        GroupElement group = MessageExtensions.getGroup(message);
        String groupId = null;
        String jid;
        Audience conversationType;
        if (group == null) {
            jid = message.getTo().toString();
            if (TextUtils.isEmpty(jid)) {
                throw new IllegalArgumentException("invalid private chat recipient");
            }
            conversationType = Audience.PRIVATE;
        } else {
            groupId = group.id;
            jid = group.id;
            conversationType = Audience.GROUP;
        }
        // A private conversation with no known participants is seeded with the own JID and the
        // recipient, and the store is given the count 2.
        ArrayList participants = participantCache.getParticipants(jid);
        if (group == null && participants.isEmpty()) {
            participants.addAll(Arrays.asList(new String[]{ownJid, jid}));
            participantStore.addParticipants(jid, participants);
            participantStore.setParticipantsCount(jid, participants.size());
        }
        int selfDestructSeconds = 0;
        long expiry = 0L;
        // Expiry is the message time plus the self-destruct seconds; for example 1,000,000 ms with
        // 30 seconds gives 1,030,000. Zero or negative seconds leave expiry at 0.
        if (MessageExtensions.hasSelfDestruct(message)) {
            SelfDestructExtension selfDestruct = MessageExtensions.getSelfDestruct(message);
            if (selfDestruct != null && (selfDestructSeconds = selfDestruct.seconds) > 0) {
                expiry = timestamp + selfDestructSeconds * 1000;
            }
        }
        ForwardMode forwardMode = ForwardMode.NONE;
        if (MessageExtensions.hasForwardType(message)) {
            ForwardTypeElement forward = MessageExtensions.getForwardType(message);
            switch (SwitchMaps.$SwitchMap$app$core$ForwardMode[forward.forwardType.ordinal()]) {
                case 1:
                    forwardMode = ForwardMode.FORWARD;
                    break;
                case 2:
                    forwardMode = ForwardMode.FORWARD_WITH_EDIT;
                    break;
                default:
                    break;
            }
        }
        ShareInfo quoteInfo = null;
        String quoteMediaData = null;
        if (appConfig.config.features.quoteEnabled
                && MessageExtensions.hasQuote(message)) {
            QuoteElement quote = MessageExtensions.getQuote(message);
            quoteInfo = new ShareInfoImpl(-1L, quote.messageId, quote.timestamp, quote.body);
            quoteInfo.setShareType(quote.type);
            quoteInfo.setUrl(quote.sender);
            quoteInfo.setTitle2(quote.mediaType);
            quoteMediaData = quote.mediaData;
        }
        List mentions = MessageExtensions.hasMentions(message)
                ? MessageExtensions.getMentions(message).mentions : null;
        String stanzaId = message.getStanzaId();
        // A message of the own account sent from elsewhere is the message manager's sent copy.
        SentMessageEvent.Builder builder = new SentMessageEvent.Builder();
        builder.conversationId = jid;
        builder.messageId = stanzaId;
        builder.stanzaId = stanzaId;
        builder.body = message.getBody();
        builder.timestamp = timestamp;
        builder.replyPreview = quoteInfo;
        builder.replyThumbnail = quoteMediaData;
        builder.tags = mentions;
        builder.selfDestructInterval = selfDestructSeconds;
        builder.selfDestructTs = expiry;
        builder.forwardMode = forwardMode;
        builder.activityTs = timestamp;
        builder.audience = conversationType;
        if (media != null) {
            builder.mediaHash = media.key;
            builder.mimeType = media.type;
            builder.mediaCaption = media.caption;
            builder.thumbnail = media.data;
        }
        MessageManager manager = messageStore;
        SentMessageEvent remoteMessage = builder.build();
        if (manager.enqueueEvent(remoteMessage)) {
            manager.onOutgoingCopy(remoteMessage);
        }
        return stanzaId;
    }

    /**
     * Refuses while the config is inactive, then runs recall and delete handling for the stanza
     * argument; the message argument is returned unchanged.
     */
    final Message sendMediaBlocking(long timestamp, Message message, Message stanza) {
        if (!appConfig.active) {
            throw new IllegalArgumentException(
                    getString(R.string.dialog_services_connecting_message));
        }
        if (MessageExtensions.getRecalled(stanza) != null) {
            processChatMessage(stanza, timestamp, true);
        }
        if (MessageExtensions.getDeleted(stanza) != null) {
            processSystemMessage(stanza, timestamp);
        }
        return message;
    }

    /**
     * Queues a conversation refresh for the token and, when enqueueEvent accepts it, asks the
     * group manager to refresh that conversation's info. Returns the token unchanged.
     */
    final String stripControlChars(String token) {
        MessageManager manager = messageStore;
        ConversationRefresh.Builder builder = new ConversationRefresh.Builder();
        builder.jid = token;
        ConversationRefresh refresh = new ConversationRefresh(builder.jid);
        if (manager.enqueueEvent(refresh)) {
            manager.groupManager.refreshGroupInfo(refresh.jid);
        }
        return token;
    }

    /**
     * Ignores anything but an OtpIq; otherwise passes its id and identity on as an OTP event,
     * without enqueueEvent.
     */
    final void handleQuoteStanza(Stanza stanza) {
        if (!(stanza instanceof OtpIq)) return;
        OtpIq otp = (OtpIq) stanza;
        String requestId = otp.id;
        String code = otp.identity;
        OtpEvent.Builder builder = new OtpEvent.Builder();
        builder.requestId = requestId;
        builder.code = code;
        OtpEvent event = new OtpEvent(builder.requestId, builder.code);
        messageStore.onOtpReceived(event);
    }

    /**
     * Sends one outgoing message and returns SENT, FAILED or NOT_CONNECTED. An empty recipient
     * list fails at once; anything but an authenticated connection with sync state SYNCED returns
     * NOT_CONNECTED. Private messages go through a cached Chat to the first recipient; group and
     * broadcast messages go as one stanza to the server's multiple-address service or as one copy
     * per recipient.
     */
    public final int sendMessage(ContentBundle bundle) {
        List<String> recipients = bundle.entries;
        MessageItem message = bundle.header;
        Transfer media = bundle.footer;
        byte[] thumb = bundle.data;
        String extra = bundle.id;
        ArrayList participants = bundle.attachments;
        Audience recipientType = bundle.options;
        String messageId = message.getMessageId();
        String groupId = message.getConversationId();
        if (recipients.size() <= 0) {
            return MessageSendJob.Result.FAILED;
        }
        boolean synced = (syncState.getSyncState() == ConversationSyncManager.SyncState.SYNCED);
        if (connection != null && connection.isConnected() && connection.isAuthenticated() && synced) {
            // The local message id becomes the stanza id, and the body has control characters
            // stripped before sending.
            Message postman = new Message();
            postman.setStanzaId(messageId);
            postman.setBody(MessageExtensions.stripControlChars(message.getText()));
            // Media messages get the chat type only for groups; every other message gets it
            // always.
            if (message.getType() == MessageType.MEDIA) {
                if (recipientType == Audience.GROUP) {
                    postman.setType(Message.Type.chat);
                }
                if (message.getEventType() == ChatEventType.MEDIA_SCREEN_SHOOT_TAKEN) {
                    MessageExtensions.setScreenshot(postman);
                }
                if (media != null) {
                    MessageExtensions.setMedia(postman,
                            media.getLocalPath(),
                            media.getRemoteUrl(),
                            thumb,
                            media.getChecksum());
                }
            } else {
                postman.setType(Message.Type.chat);
            }
            // Message flags map to extensions: locked adds priority, a positive getFlags value
            // adds self-destruct with that value, pinned asks for receipts.
            if (message.isLocked()) {
                MessageExtensions.setPriority(postman);
            }
            if (message.getFlags() > 0) {
                MessageExtensions.setSelfDestruct(postman, message.getFlags());
            }
            if (message.isPinned()) {
                MessageExtensions.setReceipts(postman);
            }
            if (appConfig.config.features.quoteEnabled
                    && message.getExtra() != null) {
                MessageExtensions.setQuote(postman, message.getExtra(), extra);
            }
            ForwardMode visibility = message.getPlaybackInfo();
            if (visibility == ForwardMode.FORWARD) {
                MessageExtensions.setForwardType(postman, ForwardTypeElement.ForwardType.FORWARD);
            } else if (visibility == ForwardMode.FORWARD_WITH_EDIT) {
                MessageExtensions.setForwardType(postman,
                        ForwardTypeElement.ForwardType.FORWARD_WITH_EDIT);
            }
            // For a private send only the first recipient is used, and a bad address or send error
            // returns FAILED.
            if (recipientType == Audience.PRIVATE) {
                String jid = (String) recipients.get(0);
                try {
                    postman.setTo(JidCreate.from(jid));
                    Chat chat = (Chat) chatsByJid.get(jid);
                    if (chat == null) {
                        chat = chatManager.createChat(JidCreate.entityFrom(jid), null);
                        chatsByJid.put(jid, chat);
                    }
                    chat.sendMessage(postman);
                    return MessageSendJob.Result.SENT;
                } catch (SmackException
                        | InterruptedException
                        | XmppStringprepException error) {
                    return MessageSendJob.Result.FAILED;
                }
            }
            MessageExtensions.setMentions(postman, MessageExtensions.toMentions(participants));
            MessageExtensions.setGroup(postman, groupId);
            Collection addressees = new ArrayList<>();
            try {
                // Removes the own JID from the bundle's list itself, not from a copy, so the
                // caller sees the list without it.
                recipients.remove(ownJid);
                for (String recipient : recipients) {
                    addressees.add(JidCreate.entityFrom(recipient));
                }
                // findService with the address namespace returns the server component that
                // supports multiple addresses, or null. With one, a single stanza goes to it
                // listing every recipient as a to address.
                final DomainBareJid serverAddress = ServiceDiscoveryManager.getInstanceFor(connection)
                        .findService("http://jabber.org/protocol/address", true);
                if (serverAddress != null) {
                    final MultipleAddresses addresses = new MultipleAddresses();
                    for (Jid recipient : (Collection<Jid>) addressees) {
                        addresses.addAddress(MultipleAddresses.Type.to,
                                recipient, null, null, false, null);
                    }
                    postman.setTo(serverAddress);
                    postman.addExtension(addresses);
                    connection.sendStanza(postman);
                    return MessageSendJob.Result.SENT;
                }
                // Without that service each recipient gets its own copy; the stanza is serialised
                // after its To is set, so each copy carries its own recipient. A recipient that
                // fails to parse stops the loop before any send and returns FAILED.
                for (Jid recipient : (Collection<Jid>) addressees) {
                    postman.setTo(recipient);
                    connection.sendStanza(new XmlStanza(postman.toXML()));
                }
                return MessageSendJob.Result.SENT;
            } catch (XMPPException
                    | XmppStringprepException
                    | SmackException
                    | InterruptedException error) {
                return MessageSendJob.Result.FAILED;
            }
        }
        return MessageSendJob.Result.NOT_CONNECTED;
    }

    /**
     * Marks a message as received when it asks for receipts and has an id. The conversation is the
     * group id, else the broadcast admin, else the sender's bare JID, while the full sender
     * address is passed separately.
     */
    private Message recordIncomingStanza(Message message) {
        final String messageId = message.getStanzaId();
        if (MessageExtensions.hasReceipts(message) && !TextUtils.isEmpty(messageId)) {
            String jid = message.getFrom().asBareJid().toString();
            if (MessageExtensions.hasGroup(message)) {
                jid = MessageExtensions.getGroup(message).id;
            } else if (MessageExtensions.getBroadcast(message) != null) {
                jid = MessageExtensions.getBroadcast(message).admin;
            }
            messageStore.markReceived(jid, message.getFrom().toString(), messageId);
        }
        return message;
    }

    /**
     * Sends a received acknowledgement for receiptId to the given address. A token in UUID form is
     * taken as a group id and attached as a group element. Returns true only when the stanza was
     * handed to an authenticated connection without error.
     */
    public final boolean sendReceipt(String token, String to, String receiptId) {
        Jid recipient;
        try {
            recipient = JidCreate.from(to);
        } catch (XmppStringprepException error) {
            return false;
        }
        final ReceivedElement receipt = new ReceivedElement();
        receipt.id = receiptId;
        receipt.to = to;
        Message message = new Message(recipient);
        if (MessageExtensions.isUuid(token)) {
            MessageExtensions.setGroup(message, token);
        }
        message.addExtension(receipt);
        message.setType(Message.Type.normal);
        try {
            if (connection != null
                    && connection.isConnected()
                    && connection.isAuthenticated()) {
                connection.sendStanza(message);
                return true;
            }
        } catch (Exception sendError) {
        }
        return false;
    }

    /**
     * Marks a message read under its group id, or the sender's bare JID for non-group messages,
     * with the sender and stanza id.
     */
    private Message recordDeliveredStanza(Message stanza) {
        final GroupElement group = MessageExtensions.getGroup(stanza);
        String token = group == null ?
                stanza.getFrom().asBareJid().toString() : group.id;
        String from = stanza.getFrom().asBareJid().toString();
        String messageId = stanza.getStanzaId();
        messageStore.markRead(token, from, messageId);
        return stanza;
    }

    /**
     * Sends a read stamp for messageId formatted from now, with a fresh random stanza id; a
     * UUID-form jid is attached as group id as in sendReceipt. Returns false for an invalid
     * address, a missing connection or a send error.
     */
    public final boolean sendTimestampMessage(String jid, String to, String messageId, final long now) {
        final Message postman = new Message();
        postman.setStanzaId(UUID.randomUUID().toString());
        postman.setType(Message.Type.normal);
        if (MessageExtensions.isUuid(jid)) {
            MessageExtensions.setGroup(postman, jid);
        }
        try {
            postman.setTo(JidCreate.from(to));
        } catch (XmppStringprepException error) {
            return false;
        }
        final String formattedStamp = MessageExtensions.formatTimestamp(now);
        final ReadReceiptElement stamp = new ReadReceiptElement();
        stamp.messageId = messageId;
        stamp.stamp = formattedStamp;
        postman.addExtension(stamp);
        try {
            if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
                connection.sendStanza(postman);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Also zeroes nextPingTime, which stops rescheduleKeepAlive from arming a new alarm.
     */
    final void cancelKeepAlive() {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent("com.renviro.talk.action.XMPP_KEEP_ALIVE"), PendingIntent.FLAG_UPDATE_CURRENT);
        nextPingTime = 0;
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Cancels the pending reconnect alarm, if any, by rebuilding its matching PendingIntent.
     */
    final void cancelReconnect() {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent("com.renviro.talk.action.XMPP_RECONNECT"), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Returns the current reconnect delay and moves to the next one only after the current one has
     * fully elapsed. The first call after a successful connection takes a fresh delay. With a
     * delay of 2000, a call 1500 later returns 2000 again, while a call 2500 later takes the
     * strategy's next delay. A next delay of -1 resets the strategy and takes its first value
     * again.
     */
    private long nextRetryDelay() {
        if (lastKeepAliveTime == 0) {
            lastKeepAliveTime = elapsedClock.currentTimeMillis();
            keepAliveDelay = sequenceClock.nanoTime();
        } else {
            long elapsedTime = (elapsedClock.currentTimeMillis() - lastKeepAliveTime);
            if (keepAliveDelay <= elapsedTime) {
                lastKeepAliveTime = elapsedClock.currentTimeMillis();
                keepAliveDelay = sequenceClock.nanoTime();
                if (keepAliveDelay == -1) {
                    sequenceClock.reset();
                    keepAliveDelay = sequenceClock.nanoTime();
                }
            }
        }
        return keepAliveDelay;
    }

    /**
     * Replaces any pending ping alarm with one 900000 ms, that is 15 minutes, from now.
     */
    final void scheduleLoginPing() {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent("com.renviro.talk.action.XMPP_PING"), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        final long next = SystemClock.elapsedRealtime() + 900000L;
        AlarmScheduler.scheduleExactAlarm(this, next, pendingIntent);
    }

    final void cancelPing() {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent("com.renviro.talk.action.XMPP_PING"), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Broadcasts a contact's online flag locally under its bare JID.
     */
    private void broadcastPresence(String jid, boolean available) {
        Intent event = new Intent("com.renviro.talk.action.XMPP_PRESENCE_CHANGE");
        event.putExtra("com.renviro.talk.extras.XMPP_BARE_JID", jid);
        event.putExtra("com.renviro.talk.extras.XMPP_IS_ONLINE", available);
        LocalBroadcastManager.getInstance(this).sendBroadcast(event);
    }

    /**
     * Publishes the state and error code locally, then reacts: each 500 increments reconnectCount;
     * UNAUTHENTICATED with 409 records a conflicted stream and clears the session, with 401
     * requests an SSO refresh; AUTHENTICATED resets the last session event. When signed in with
     * notifications allowed, the ongoing notification's text is updated from the state and code.
     */
    final void broadcastState() {
        Intent intent = new Intent("com.renviro.talk.action.ACTION_XMPP_STATE_CHANGED");
        intent.putExtra("com.renviro.talk.extras.EXTRA_XMPP_STATE", connectionState.name());
        intent.putExtra("com.renviro.talk.extras.EXTRA_XMPP_ERROR", errorCode);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        if (errorCode == 500) {
            reconnectCount += 1;
        }
        if (connectionState == AuthState.UNAUTHENTICATED) {
            if (errorCode == 409) {
                AppPrefs.setLastSessionEvent(this, SessionEvent.XMPP_CONFLICTED_STREAM);
                appState.clearSessionAsync();
            } else if (errorCode == 401) {
                appState.refreshSsoAsync();
            }
        } else if (connectionState == AuthState.AUTHENTICATED) {
            AppPrefs.setLastSessionEvent(this, SessionEvent.UNKNOWN);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        if (appState.isSignedIn() && notificationManager.areNotificationsEnabled()) {
            Notification notification = NotificationHelper.buildAppNotification(this,
                    NotificationChannelSpec.CHANNEL_MESSAGE.channelId,
                    getString(R.string.notification_title_chat),
                    MessageExtensions.authStatusText(this, connectionState, errorCode));
            notificationManager.notify(NotificationChannelSpec.CHANNEL_MESSAGE.importance, notification);
        }
    }
}
