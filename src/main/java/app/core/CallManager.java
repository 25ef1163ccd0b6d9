/*
 * Manages the app's WebRTC calls: one PeerCall and one group VideoCallManager reference, the JSON
 * call signals sent over the portal service connection, registration with the call service, and
 * audio routing, focus, ringtone and Bluetooth SCO. Most entry points build a small Observable
 * chain that runs a Long-in, Long-out step on the injected scheduler and hands the result to
 * handlers on the main thread. Registration moves from disconnected through connecting to
 * registered. A failed or rejected registration schedules an exact alarm whose RTC_RECONNECT
 * broadcast goes to a receiver registered in the constructor. New calls are refused while
 * isAvailable reports a call in progress.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;
import com.renviro.ontalk.ui.webrtc.WebRtcPeerVideoActivity;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocketFactory;

import org.webrtc.MediaConstraints;
import org.webrtc.SessionDescription;
import rx.Scheduler;
import okhttp3.OkHttpClient;
import android.support.v4.app.NotificationManagerCompat;

public final class CallManager implements ConnectionManager.ConnectionListener2, VoiceServiceClient.Availability, NotificationHelper.Callback {

    /**
     * Integer codes kept in connectionState. Only STATE_REGISTERED is tested by callers here:
     * placeAudioCall, onFinished and reconnectIfNeeded all compare against it before deciding
     * whether to dial or register.
     */
    public static final class ConnectionState {
        protected ConnectionState() {}
        public static final int STATE_DISCONNECTED = 1;
        /**
         * Set only inside registerCallService, just before the register envelope is built. It
         * stays at this value if that send fails, because the failure path only schedules a
         * reconnect.
         */
        public static final int STATE_CONNECTING = 2;
        /**
         * Set only by onRegisterResult on status 200. placeAudioCall refuses to dial until this
         * value is reached.
         */
        public static final int STATE_REGISTERED = 3;
    }

    // Activity flags: SINGLE_TOP | NEW_TASK | MULTIPLE_TASK | CLEAR_TOP | NO_USER_ACTION
    final OnTalk app;
    /**
     * Scheduler on which every Observable chain in this class subscribes, so each map step runs
     * here before its result is observed on the main thread.
     */
    public final Scheduler scheduler;
    public final AudioManager audioManager;
    /**
     * Used here for isSignedIn checks, the local jid, the password that selects the socket
     * factory, createSsoApi and startInactivityTimer.
     */
    final AccountManager connectivity;
    private final AccountService localUser;
    private final CallStore callLog;
    private final MediaManager mediaManager;
    private final CallRecordStore callHistory;
    private final ConversationRepository conversations;
    /**
     * Builds the OkHttp client that placeVideoCall hands to a new group call.
     */
    private final ServiceFactory signalingClient;
    private final AppContextHolder settings;
    private final TalkConfig session;
    /**
     * Its service field can be null, so each signal send here checks it first and throws
     * ProtocolException when it is absent; the sender's own catch then decides whether the peer
     * call is cleared.
     */
    private final ConnectionManager serviceConnection;
    /**
     * Its isVoiceReady result blocks placing and accepting calls, checked alongside isAvailable.
     */
    private final VoiceServiceClient callGate;
    final Vibrator vibrator;
    final NotificationHelper notificationHelper;
    final VCardRepository contacts;
    private final TelephonyManager telephonyManager;
    /**
     * Current group video call, or null. While non-null, isAvailable is true and both place
     * methods refuse new calls.
     */
    public VideoCallManager videoCall;
    /**
     * Current one-to-one call, or null. Each signal handler compares its callId with the incoming
     * id and ignores mismatches, so stale signals for an earlier call do nothing.
     */
    public PeerCall peerCall;
    /**
     * Records the latest flag passed to onSpeakerphoneChanged.
     */
    boolean speakerphoneRequested = false;
    /**
     * Read and written only through the stateLock accessors. Until the first set it holds 0, which
     * matches none of the ConnectionState codes, so it counts as not registered.
     */
    private int connectionState;
    /**
     * Consecutive reconnect schedules. scheduleReconnect reads and increments it; a status-200
     * register result and reconnectIfNeeded both reset it to 0.
     */
    private AtomicInteger reconnectAttempts = new AtomicInteger();
    /**
     * Guards connectionState only.
     */
    private final Object stateLock = new Object();
    /**
     * Held while a new videoCall or peerCall is built and assigned, and by isAvailable when
     * reading both fields together.
     */
    private final Object callLock = new Object();
    /**
     * True between a granted focus request and a granted release, which makes repeated
     * requestAudioFocus or abandonAudioFocus calls no-ops.
     */
    private boolean audioFocusHeld;
    /**
     * API 26+ focus request, kept so abandonAudioFocus can release the very same request object.
     */
    private AudioFocusRequest audioFocusRequest;
    /**
     * Pre-26 focus listener; the legacy API needs the same listener passed back to
     * abandonAudioFocus.
     */
    private AudioFocusListener audioFocusListener;
    /**
     * Single-thread executor shared by every call object created here, so their background work is
     * serialized.
     */
    private ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    /**
     * Default ICE servers, two public STUN URLs. A status-200 register result replaces this list
     * when the server sends a non-empty one, and each call built afterwards receives the current
     * list.
     */
    private List<String> iceServers = Arrays.asList(
            "stun:stun.l.google.com:19302",
            "stun:stun1.l.google.com:19302");
    /**
     * These receivers take this manager at construction. The constructor registers the headset,
     * reconnect, screen-on and Bluetooth receivers with the application context and the phone
     * listener with TelephonyManager.
     */
    private final HeadsetPlugReceiver2 headsetPlugReceiver = new HeadsetPlugReceiver2(this);
    private final ScreenReceiver rtcReconnectReceiver = new ScreenReceiver(this);
    private final ScreenOnReceiver screenOnReceiver = new ScreenOnReceiver(this);
    private final BluetoothStateReceiver2 bluetoothStateReceiver = new BluetoothStateReceiver2(this);
    private final CallStateListener3 phoneStateListener = new CallStateListener3(this);
    final CallIntents callStateTracker = new CallIntents();
    /**
     * Given to each VideoCallManager built in placeVideoCall.
     */
    private final GroupCallEventBroadcaster portalStateReceiver = new GroupCallEventBroadcaster(this);
    final CallBroadcasts callExtras = new CallBroadcasts();
    /**
     * Given to each PeerCall as its listener, both for outgoing and incoming calls.
     */
    private final CallEventBroadcaster2 webRtcListener = new CallEventBroadcaster2(this);
    /**
     * Built once in the constructor and shared by every call object created later.
     */
    public EglContextProvider peerConnectionFactory;
    /**
     * releaseRingtone stops, releases and nulls this player.
     */
    MediaPlayer ringtonePlayer;
    static final long[] VIBRATE_PATTERN = {0, 300, 600, 300};
    SoundPlayer callTimer;

    /**
     * Written by updatePortalState, only when the value differs.
     */
    int portalState;
    /**
     * Seeded in the constructor from the default adapter, or as STATE_OFF and STATE_DISCONNECTED
     * on a device without Bluetooth, then updated by the static Bluetooth callbacks.
     */
    int bluetoothState, bluetoothProfileState;

    /**
     * Asks for focus on the voice-call stream; while focus is already held it returns at once.
     */
    static void requestVoiceCallFocus(CallManager manager) {
        manager.requestAudioFocus(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Sends a ringing signal off the main thread. A CallableFlow seeded by a timestamp supplier is
     * mapped through ApiCallFunction4, which carries the same arguments as sendRingingSignal apart
     * from its trailing Long. The chain subscribes on the manager's scheduler and is observed on
     * the main thread, where the value goes to a logging observer and errors to an error sink.
     * Every other chain in this class repeats this shape with its own function and handlers.
     */
    static void sendRingingAsync(CallManager manager, String callId, String messageId, String conversationId, String connectionId) {
        Observable source = Observable.create(new CallableFlow(TimestampSupplierI.INSTANCE));
        ApiCallFunction4 func = new ApiCallFunction4(manager, callId, messageId, conversationId, connectionId);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = manager.scheduler;
        Observable scheduled;
        // A ScalarObservable is moved to the scheduler directly with scalarScheduleOn; any other
        // source is wrapped in SubscribeOnFlow so the callable and the map step both run on
        // callScheduler.
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        // Results hop back to the main thread. A non-scalar stream gets an ObserveOnOperator with
        // a RingBuffer.SIZE queue, lifted over the scheduled source's onSubscribe.
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        // Subscribing starts the work. The returned subscription is dropped, so nothing here can
        // cancel the step once queued.
        observed.subscribe(LogRingingObserver.INSTANCE, ErrorLogSinkB.INSTANCE, NoopActionA.INSTANCE);
    }

    /**
     * When the headset profile disconnects, SCO is stopped and the speakerphone turned on, so call
     * audio falls back to the speaker; when it connects, SCO is started. Connecting and
     * disconnecting states only update the field. Both audio actions do nothing unless a call is
     * active.
     */
    static void onBluetoothProfileStateChanged(CallManager manager, int state) {
        // This guard only skips a redundant write; the checks below run either way.
        if (manager.bluetoothProfileState != state) {
            manager.bluetoothProfileState = state;
        }
        if (manager.bluetoothProfileState == BluetoothAdapter.STATE_DISCONNECTED) {
            manager.updateAudioRoute(false);
            manager.setSpeakerphoneOn(true);
            return;
        }
        if (manager.bluetoothProfileState == BluetoothAdapter.STATE_CONNECTED) {
            manager.updateAudioRoute(true);
        }
    }

    /**
     * Same chain as sendRingingAsync. CallFunction7 carries the arguments of sendAcceptSignal
     * apart from its trailing Long.
     */
    static void sendCallAcceptedAsync(CallManager manager, String callId, String messageId, String conversationId, String connectionId, String sdp, boolean audioMuted, boolean videoMuted) {
        Observable source = Observable.create(new CallableFlow(TimestampSupplierK.INSTANCE));
        CallFunction7 func = new CallFunction7(manager, callId, messageId, conversationId, connectionId, sdp, audioMuted, videoMuted);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = manager.scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(LogAnswerObserver.INSTANCE, ErrorLogSinkC.INSTANCE, NoopActionA2.INSTANCE);
    }

    /**
     * Queues a call-log write. CallArgsFunc captures the values logCall takes, in logCall's
     * parameter order: direction, duration, call id, conversation id, timestamp.
     */
    static void logCallAsync(CallManager manager, String callId, String conversationId, CallDirection direction, long timestamp, long durationMs) {
        Observable source = Observable.create(new CallableFlow(TimestampSupplierN.INSTANCE));
        CallArgsFunc func = new CallArgsFunc(manager, direction, durationMs, callId, conversationId, timestamp);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = manager.scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(CallLogLogger.INSTANCE, ErrorLogSinkG3.INSTANCE, NoopActionD.INSTANCE);
    }

    /**
     * Static bridge to the private setSpeakerphoneOn, which does nothing outside a call.
     */
    static void setSpeakerphone(CallManager manager, boolean on) {
        manager.setSpeakerphoneOn(on);
    }

    /**
     * Stores the adapter state without acting on it; only onBluetoothProfileStateChanged changes
     * the audio route.
     */
    static void onBluetoothStateChanged(CallManager manager, int state) {
        if (manager.bluetoothState != state) {
            manager.bluetoothState = state;
        }
    }

    /**
     * Runs the TimestampMapper step, which holds only the manager, on the scheduler and logs its
     * result on the main thread.
     */
    static void reconnectIfNeededAsync(CallManager manager) {
        Observable source = Observable.create(new CallableFlow(TimestampSupplierV.INSTANCE));
        TimestampMapper func = new TimestampMapper(manager);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = manager.scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(ReconnectEventLogger.INSTANCE, ErrorLogSinkH.INSTANCE, NoopActionI.INSTANCE);
    }

    /**
     * Reads the APP_STATE extra as an AppState name. A missing extra makes valueOf throw
     * NullPointerException and an unknown name IllegalArgumentException, both on the calling
     * thread. Only SIGNING_OUT triggers unregisterPortal.
     */
    static void onAppStateChanged(CallManager manager, Intent intent) {
        if (AppState.valueOf(intent.getStringExtra("com.renviro.talk.extras.APP_STATE")) == AppState.SIGNING_OUT) {
            manager.unregisterPortal();
        }
    }

    /**
     * CallFunction4 carries the call id and two mute flags, the arguments of sendSettingsUpdate
     * before its trailing Long.
     */
    static void sendSettingsUpdateAsync(CallManager manager, String callId, boolean audioMuted, boolean videoMuted) {
        Observable source = Observable.create(new CallableFlow(TimestampSupplierY.INSTANCE));
        CallFunction4 func = new CallFunction4(manager, callId, audioMuted, videoMuted);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = manager.scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(NoopConsumer3.INSTANCE, ErrorLogSinkJ.INSTANCE, NoopActionL.INSTANCE);
    }

    static void updatePortalState(CallManager manager, int state) {
        if (manager.portalState != state) {
            manager.portalState = state;
        }
    }

    /**
     * Parses the PORTAL_STATE extra on the calling thread, so a missing or bad extra throws before
     * anything is queued. The state then travels in CallInfoMapper, matching the state that
     * onPortalStateChanged takes.
     */
    static void onPortalStateIntent(CallManager manager, Intent intent) {
        ConnectionManager.ConnectionState state = ConnectionManager.ConnectionState.valueOf(intent.getStringExtra("com.renviro.talk.extras.PORTAL_STATE"));
        Observable source = Observable.create(new CallableFlow(CurrentTimeCallable.INSTANCE));
        CallInfoMapper func = new CallInfoMapper(manager, state);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = manager.scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(LogPortalObserver.INSTANCE, ErrorLogSinkL.INSTANCE, NoopActionL2.INSTANCE);
    }

    /**
     * CallFunction7b carries the arguments of sendInviteSignal apart from its trailing Long.
     */
    static void sendCallInviteAsync(CallManager manager, String callId, String messageId, String conversationId, String connectionId, String sdp, boolean audioMuted, boolean videoMuted) {
        Observable source = Observable.create(new CallableFlow(CurrentTimeCallable5.INSTANCE));
        CallFunction7b func = new CallFunction7b(manager, callId, messageId, conversationId, connectionId, sdp, audioMuted, videoMuted);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = manager.scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(LogInviteObserver.INSTANCE, ErrorLogSinkX.INSTANCE, NoopActionN.INSTANCE);
    }

    /**
     * CallRecordFunc carries the speaker flag, matching the first parameter of
     * onSpeakerphoneChanged.
     */
    static void onSpeakerphoneRequestAsync(CallManager manager, boolean speakerOn) {
        Observable source = Observable.create(new CallableFlow(CurrentTimeCallable7.INSTANCE));
        CallRecordFunc func = new CallRecordFunc(manager, speakerOn);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = manager.scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(NoopConsumer4.INSTANCE, ErrorMessageConsumer3.INSTANCE, NoopAction2.INSTANCE);
    }

    /**
     * The screen came on: the call service is subscribed to again on the call scheduler (see
     * onForegroundResumed).
     */
    static void onScreenOn(CallManager manager) {
        Observable source = Observable.create(new CallableFlow(WallClockCallable.INSTANCE));
        CallRemoveInvoker func = new CallRemoveInvoker(manager);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = manager.scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(ScreenOnLogger.INSTANCE, DiscardingConsumerF.INSTANCE, NoOpActionAlt.INSTANCE);
    }

    /**
     * Queues an SCO stop; the scheduled step changes nothing unless a call is active when it runs.
     */
    static void disableBluetoothSco(CallManager manager) {
        manager.updateAudioRoute(false);
    }

    /**
     * Wires this manager into its collaborators before registering receivers. It becomes the
     * presence store of the connection manager, the call listener of the portal service and the
     * chat notifier, and the call controller and media-settings target of the voice client. The
     * two service-level hooks are set only when the service already exists at construction.
     */
    public CallManager(OnTalk app, TalkConfig session, Scheduler scheduler, AudioManager audioManager, AccountManager connectivity, AccountService localUser, CallStore callLog, MediaManager mediaManager, CallRecordStore callHistory, ConversationRepository conversations, ServiceFactory signalingClient, AppContextHolder settings, ConnectionManager serviceConnection, NotificationHelper notificationHelper, VCardRepository contacts, VoiceServiceClient callGate, TelephonyManager telephonyManager) {
        this.app = app;
        this.session = session;
        this.scheduler = scheduler;
        this.audioManager = audioManager;
        this.connectivity = connectivity;
        this.localUser = localUser;
        this.callLog = callLog;
        this.mediaManager = mediaManager;
        this.callHistory = callHistory;
        this.conversations = conversations;
        this.signalingClient = signalingClient;
        this.settings = settings;
        this.serviceConnection = serviceConnection;
        serviceConnection.presenceStore = this;
        if (serviceConnection.service != null) {
            serviceConnection.service.callListener = this;
        }
        this.notificationHelper = notificationHelper;
        this.notificationHelper.chatNotifier.callListener = this;
        this.contacts = contacts;
        // One EGL context provider, built from the chosen config attributes, is reused by every
        // call for rendering.
        peerConnectionFactory = new EglContextProvider(new EglConfigChooser().buildConfigAttribs());
        vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        callTimer = new SoundPlayer();
        this.callGate = callGate;
        this.callGate.callController = this;
        if (callGate.service != null) {
            callGate.service.mediaSettings = this;
        }
        this.telephonyManager = telephonyManager;
        // The reconnect receiver listens for the same RTC_RECONNECT action that
        // scheduleReconnect's alarm broadcasts.
        app.registerReceiver(headsetPlugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        app.registerReceiver(rtcReconnectReceiver, new IntentFilter("com.renviro.talk.action.RTC_RECONNECT"));
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        app.registerReceiver(screenOnReceiver, screenFilter);
        // Portal and app state changes come through BroadcastHub rather than the system, each
        // wrapped in a forwarder receiver that holds this manager.
        BroadcastHub.get(app).register(new BackupIntentForwarder(this), new IntentFilter("com.renviro.talk.action.PORTAL_STATE_CHANGED"));
        BroadcastHub.get(app).register(new IntentForwarder(this), new IntentFilter("com.renviro.talk.action.APP_STATE_CHANGED"));
        // One receiver covers adapter power, profile connection and SCO audio state changes.
        IntentFilter btFilter = new IntentFilter();
        btFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        btFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        btFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        app.registerReceiver(bluetoothStateReceiver, btFilter);
        // Phone call state is watched through the PhoneStateListener API with LISTEN_CALL_STATE.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // A device without Bluetooth has a null default adapter, so the two fields are seeded as
        // off and disconnected instead of being read.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            bluetoothState = BluetoothAdapter.STATE_OFF;
            bluetoothProfileState = BluetoothAdapter.STATE_DISCONNECTED;
        } else {
            bluetoothState = adapter.getState();
            bluetoothProfileState = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        }
    }

    /**
     * Resets the backoff counter, then starts registration only when signed in, not yet registered
     * and the portal reports CONNECTED. A null portal service counts as DISCONNECTED, so nothing
     * starts. Returning the input Long lets the method sit in an Observable map step.
     */
    final Long reconnectIfNeeded(Long debugString) {
        // Resetting first means the next failure waits the shortest delay again: attempt 0 gives 2
        // s.
        reconnectAttempts.getAndSet(0);
        if (connectivity.isSignedIn()) {
            int state = getConnectionState();
            ConnectionManager.ConnectionState networkType = ConnectionManager.ConnectionState.DISCONNECTED;
            if (serviceConnection.service != null) {
                networkType = serviceConnection.service.getNetworkType();
            }
            if (state != ConnectionState.STATE_REGISTERED &&
                    networkType == ConnectionManager.ConnectionState.CONNECTED) {
                startRegistration();
            }
        }
        return debugString;
    }

    /**
     * For a signed-in user, a CONNECTED portal re-subscribes call events and a DISCONNECTED one
     * drops the registration state. Other states, and signed-out users, change nothing.
     */
    final Long onPortalStateChanged(ConnectionManager.ConnectionState state, Long debugString) {
        if (connectivity.isSignedIn()) {
            if (state == ConnectionManager.ConnectionState.CONNECTED) {
                subscribeCallEvents();
            } else if (state == ConnectionManager.ConnectionState.DISCONNECTED) {
                setConnectionState(ConnectionState.STATE_DISCONNECTED);
            }
        }
        return debugString;
    }

    /**
     * Queues CallGetterFunc on the scheduler with ConnectLogger on the main thread.
     * subscribeCallEvents builds the same function and differs only in its seed supplier and
     * handlers.
     */
    final void startRegistration() {
        Observable source = Observable.create(new CallableFlow(TimeCallable3.INSTANCE));
        CallGetterFunc func = new CallGetterFunc(this);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                ConnectLogger.INSTANCE,
                LogErrorConsumer.INSTANCE,
                NoopRunnable2.INSTANCE);
    }

    /**
     * Forces STATE_DISCONNECTED first, so until a new register succeeds placeAudioCall refuses to
     * dial and onFinished and reconnectIfNeeded treat the service as unregistered.
     */
    final Long onForegroundResumed(Long debugString) {
        setConnectionState(ConnectionState.STATE_DISCONNECTED);
        subscribeCallEvents();
        return debugString;
    }

    /**
     * Private counterpart of startRegistration with different main-thread handlers.
     */
    private void subscribeCallEvents() {
        Observable source = Observable.create(new CallableFlow(TimestampSupplierM.INSTANCE));
        CallGetterFunc func = new CallGetterFunc(this);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                NullConsumer.INSTANCE,
                SilentErrorConsumer.INSTANCE,
                EmptyAction.INSTANCE);
    }

    /**
     * Sends a CALL_REGISTER envelope when the user is signed in, calls and SSO are enabled in the
     * session config, and the portal is CONNECTED. The state moves to CONNECTING before the send,
     * and any exception on the way schedules a reconnect alarm. A DISCONNECTED portal sets
     * STATE_DISCONNECTED; other portal states leave the state as it was.
     */
    final Long registerCallService(Long debugString) {
        if (connectivity.isSignedIn() &&
                session.config.calls.enabled &&
                session.ssoEnabled) {
            ConnectionManager.ConnectionState networkType = ConnectionManager.ConnectionState.DISCONNECTED;
            if (serviceConnection.service != null) {
                networkType = serviceConnection.service.getNetworkType();
            }
            if (networkType == ConnectionManager.ConnectionState.CONNECTED) {
                try {
                    setConnectionState(ConnectionState.STATE_CONNECTING);
                    ConnectionManager connectionManager = serviceConnection;
                    if (connectionManager.service == null) {
                        throw new ProtocolException("Service unavailable");
                    }
                    PortalService service = connectionManager.service;
                    // The envelope timestamp comes from PushPreferences.getServerTime for the
                    // service instance.
                    long timestamp = PushPreferences.getServerTime(service.instance);
                    String jid = service.session.jid;
                    // The register payload pairs a fresh random UUID with the local jid from the
                    // service session.
                    DialogActor payload = new DialogActor(UUID.randomUUID().toString(), jid);
                    OutgoingEnvelope message = new OutgoingEnvelope(SignalType.CALL_REGISTER, timestamp, payload);
                    // The inner catch rethrows unchanged. The outer catch takes any Exception,
                    // including JSON or send failures, and turns it into a scheduled reconnect.
                    try {
                        String text = service.gson.toJson(message);
                        if (service.connection == null) {
                            throw new ProtocolException("Not connected");
                        }
                        service.connection.send(text);
                    } catch (ProtocolException e) {
                        throw e;
                    }
                } catch (Exception e) {
                    scheduleReconnect();
                }
            } else if (networkType == ConnectionManager.ConnectionState.DISCONNECTED) {
                setConnectionState(ConnectionState.STATE_DISCONNECTED);
            }
        }
        return debugString;
    }

    /**
     * Every read and write of connectionState goes through this setter and the getter below, both
     * under stateLock.
     */
    private void setConnectionState(int state) {
        synchronized (stateLock) {
            connectionState = state;
        }
    }

    private int getConnectionState() {
        synchronized (stateLock) {
            return connectionState;
        }
    }

    /**
     * Arms a one-shot exact alarm that broadcasts RTC_RECONNECT after 2^(attempt+1) seconds,
     * cancelling any pending one first. The attempt index runs 0 to 9, giving 2, 4, 8 up to 1024
     * s; when the counter reaches 10 it is reset and the delay drops back to 2 s, leaving the
     * counter at 1.
     */
    private void scheduleReconnect() {
        int attempt = reconnectAttempts.getAndIncrement();
        if (attempt == 10) {
            reconnectAttempts.getAndSet(0);
            attempt = reconnectAttempts.getAndIncrement();
        }

        // Example: the fourth failure in a row reads attempt 3, so the delay is 2^4 = 16 s, or
        // 16000 ms.
        long delayInSeconds = (long) Math.pow(2, (attempt + 1));
        long delayInMillis = delayInSeconds * 1000;

        // Request code 0 with FLAG_UPDATE_CURRENT and the same action yields a matching
        // PendingIntent each time, which is what lets the cancel below and the one in
        // onRegisterResult find the pending alarm.
        PendingIntent rtcReconnectIntent = PendingIntent.getBroadcast(app, 0, new Intent("com.renviro.talk.action.RTC_RECONNECT"), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(rtcReconnectIntent);
        }
        // The trigger time is computed on the elapsedRealtime clock and handed to
        // MessageHasher.scheduleExactAlarm.
        long reconnectTime = SystemClock.elapsedRealtime() + delayInMillis;
        MessageHasher.scheduleExactAlarm(app, reconnectTime, rtcReconnectIntent);
    }

    /**
     * If the portal is not CONNECTED, posts a ConnectTask to the service handler when a service
     * exists and stops there. If it is connected but the call service is not registered,
     * registration starts; an already registered state does nothing.
     */
    @Override
    public final void onFinished() {
        ConnectionManager.ConnectionState networkType = ConnectionManager.ConnectionState.DISCONNECTED;
        if (serviceConnection.service != null) {
            networkType = serviceConnection.service.getNetworkType();
        }
        if (networkType != ConnectionManager.ConnectionState.CONNECTED) {
            if (serviceConnection.service != null) {
                PortalService service = serviceConnection.service;
                service.handler.post(new ConnectTask(service));
            }
            return;
        }
        if (getConnectionState() != ConnectionState.STATE_REGISTERED) {
            startRegistration();
        }
    }

    /**
     * Queues CallStateFunc on the scheduler; onAppStateChanged reaches it when the app signs out.
     */
    final void unregisterPortal() {
        Observable source = Observable.create(new CallableFlow(TimestampSupplierS2.INSTANCE));
        CallStateFunc func = new CallStateFunc(this);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                NoopNextAction.INSTANCE,
                ErrorLogSinkQ.INSTANCE,
                NoopActionV.INSTANCE);
    }

    /**
     * Does nothing without an active call. endCall only queues its step, while clearPeerCall acts
     * immediately on the calling thread.
     */
    final Long endCallIfActive(Long debugString) {
        if (isAvailable()) {
            endCall();
            clearPeerCall();
        }
        return debugString;
    }

    /**
     * Returns true while a group or peer call exists, meaning the device is busy. Both place
     * methods and handleIncomingCall refuse new calls when it is true, and the audio helpers act
     * only when it is true.
     */
    @Override
    public final boolean isAvailable() {
        synchronized (callLock) {
            return videoCall != null || peerCall != null;
        }
    }

    /**
     * Milliseconds since the active call connected, checking the group call first. Returns -1 when
     * no call exists or its connect time is still -1. Example: connected at elapsedRealtime 50000
     * and read at 125000 gives 75000. A -1 passed to logCall becomes a missed or cancelled entry.
     */
    public final long getCallDurationMs() {
        if (videoCall != null) {
            VideoCallManager call = videoCall;
            if (call.connectedAt == -1L) {
                return -1L;
            }
            return SystemClock.elapsedRealtime() - call.connectedAt;
        }
        if (peerCall != null) {
            PeerCall call = peerCall;
            if (call.connectStartTime == -1L) {
                return -1L;
            }
            return SystemClock.elapsedRealtime() - call.connectStartTime;
        }
        return -1L;
    }

    /**
     * Stores the flag; during a call it sets the speakerphone through setSpeakerphoneOn and then
     * queues an SCO stop.
     */
    final Long onSpeakerphoneChanged(boolean speakerOn, Long debugString) {
        speakerphoneRequested = speakerOn;
        if (isAvailable() && audioManager != null) {
            if (speakerOn) {
                setSpeakerphoneOn(false);
            } else {
                setSpeakerphoneOn(true);
            }
            updateAudioRoute(false);
        }
        return debugString;
    }

    /**
     * Changes the speaker only when its state differs, then queues an SCO-off route update, so
     * choosing either the speaker or the earpiece drops Bluetooth SCO. Outside a call, or without
     * an AudioManager, nothing changes.
     */
    private void setSpeakerphoneOn(boolean on) {
        if (isAvailable() && audioManager != null) {
            if (on) {
                if (!audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(true);
                }
            } else {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                }
            }
            updateAudioRoute(false);
        }
    }

    /**
     * Switches between Bluetooth SCO and the speaker: with SCO on it stops SCO and turns the
     * speaker on; with SCO off it starts SCO. The start is queued, so isBluetoothScoOn may not
     * change until the scheduled step runs.
     */
    public final void toggleBluetoothSco() {
        if (isAvailable() && audioManager != null) {
            if (audioManager.isBluetoothScoOn()) {
                updateAudioRoute(false);
                setSpeakerphoneOn(true);
            } else {
                updateAudioRoute(true);
            }
        }
    }

    /**
     * SCO changes go through this chain. CallManagerBoolFunc carries the same flag
     * applyBluetoothSco takes, and the main-thread observer is built per call because it also
     * holds the flag.
     */
    private void updateAudioRoute(boolean useBluetoothSco) {
        Observable source = Observable.create(new CallableFlow(TimestampSupplierB.INSTANCE));
        CallManagerBoolFunc func = new CallManagerBoolFunc(this, useBluetoothSco);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                new NoopNextFlagged(useBluetoothSco),
                ErrorLogSinkG.INSTANCE,
                NoopActionH.INSTANCE);
    }

    /**
     * Applies the SCO route during a call: enabling sets the SCO flag if needed and starts SCO,
     * disabling clears it and stops SCO. Exceptions from the audio service are swallowed and the
     * Long passes through unchanged.
     */
    final Long applyBluetoothSco(boolean useBluetoothSco, Long debugString) {
        try {
            if (isAvailable() && audioManager != null) {
                if (useBluetoothSco) {
                    if (!audioManager.isBluetoothScoOn()) {
                        audioManager.setBluetoothScoOn(true);
                    }
                    // startBluetoothSco runs even when SCO was already on, so repeated enables
                    // re-request the link each time.
                    audioManager.startBluetoothSco();
                } else {
                    if (audioManager.isBluetoothScoOn()) {
                        audioManager.setBluetoothScoOn(false);
                    }
                    audioManager.stopBluetoothSco();
                }
            }
        } catch (Exception e) {
        }
        return debugString;
    }

    /**
     * True only when an adapter exists, is enabled, and reports the headset profile CONNECTED; a
     * device with no adapter returns false.
     */
    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        int state = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        return adapter.isEnabled() && state == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Rewrites non-positive durations before inserting: an INCOMING call of 0 or -1 ms is stored
     * as INCOMING_MISSED, an OUTGOING one as OUTGOING_CANCELLED, and any other direction or
     * positive duration is stored as given. Insert failures are dropped and the Long passes
     * through.
     */
    final Long logCall(CallDirection direction, long durationMs, String callId, String conversationId, long timestamp, Long debugString) {
        try {
            if (direction == CallDirection.INCOMING) {
                if (durationMs <= 0) {
                    direction = CallDirection.INCOMING_MISSED;
                }
            } else if (direction == CallDirection.OUTGOING) {
                if (durationMs <= 0) {
                    direction = CallDirection.OUTGOING_CANCELLED;
                }
            }

            callLog.insertCall(callId, conversationId, direction, timestamp, durationMs);
        } catch (Exception e) {}
        return debugString;
    }

    /**
     * Starts an outgoing group video call and reports the outcome as a Pair3: true with a
     * placeholder on success, otherwise false with a StateHolder mode. Busy gives MODE_THIRD, an
     * empty id or a conversation that is not a joined group gives MODE_SECOND, no session or
     * username gives MODE_FOURTH, and any exception gives MODE_FIRST.
     */
    final Pair3 placeVideoCall(String conversationId) {
        try {
            if (callGate.isVoiceReady() || isAvailable()) {
                return new Pair3<>(false, null, new StateHolder(StateHolder.ModeConstants.MODE_THIRD));
            }
            synchronized (callLock) {
                if (TextUtils.isEmpty(conversationId)) {
                    return new Pair3<>(false, null, new StateHolder(StateHolder.ModeConstants.MODE_SECOND));
                }
                // A null conversation falls through to the MODE_SECOND result below.
                RoomDetails conversation = conversations.getConversation(conversationId);
                if (conversation != null &&
                        conversation.getVisibility() == Audience.GROUP &&
                        conversation.getMembership() == MembershipState.JOINED) {
                    if (!localUser.hasSession()) {
                        return new Pair3<>(false, null, new StateHolder(StateHolder.ModeConstants.MODE_FOURTH));
                    }
                    String accountSid = localUser.getUsername();
                    if (TextUtils.isEmpty(accountSid)) {
                        return new Pair3<>(false, null, new StateHolder(StateHolder.ModeConstants.MODE_FOURTH));
                    }
                    SSLSocketFactory socketFactory = settings.getSocketFactory(connectivity.password);
                    // endpoint is read from the session field here, before the local OkHttpClient
                    // named session on the next line shadows that field for the rest of the block.
                    String endpoint = session.config.endpoint.url;
                    OkHttpClient session = signalingClient.createClient(socketFactory, settings.getTrustManager(), "", accountSid);
                    SessionApi callbacks = connectivity.createSsoApi(SessionApi.class);
                    String userSid = connectivity.jid;
                    // Each group call gets a fresh random call id.
                    String callId = UUID.randomUUID().toString();
                    // callLock is already held by the enclosing block; Java monitors are
                    // reentrant, so taking it again does not block.
                    synchronized (callLock) {
                        videoCall = new VideoCallManager(
                                app,
                                executor,
                                conversationId,
                                conversation.getTitle(),
                                CallDirection.OUTGOING,
                                callId,
                                iceServers,
                                peerConnectionFactory,
                                portalStateReceiver);
                        // Connection work starts on the call's executor, so this method returns
                        // before the call connects.
                        videoCall.executor.execute(new CallStarter(videoCall, app, userSid, session, endpoint, callbacks));
                    }
                    // The group call screen gets the conversation's uuid and title, and the same
                    // intent is attached to the notification posted next.
                    Intent intent = new Intent(app, WebRtcGroupVideoActivity2.class);
                    intent.putExtra("EXTRA_GROUP_ID", conversation.getUuid());
                    intent.putExtra("EXTRA_GROUP_NAME", conversation.getTitle());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    app.startActivity(intent);
                    notificationHelper.showCallEnded(conversation.getTitle(), intent);
                    return new Pair3<>(true, new Pair3.Placeholder(), null);
                }
                return new Pair3<>(false, null, new StateHolder(StateHolder.ModeConstants.MODE_SECOND));
            }
        } catch (Exception e) {
            return new Pair3<>(false, null, new StateHolder(StateHolder.ModeConstants.MODE_FIRST));
        }
    }

    /**
     * Queues CallIdFunc on the scheduler and logs its result on the main thread.
     */
    public final void endCall() {
        Observable source = Observable.create(new CallableFlow(TimestampSupplierS.INSTANCE));
        CallIdFunc func = new CallIdFunc(this);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                LeaveSessionLogger.INSTANCE,
                ErrorLogSinkU.INSTANCE,
                NoopActionX.INSTANCE);
    }

    /**
     * Disconnects the group call with reason NORMAL and drops it, then resets audio and restarts
     * the inactivity timer through resetCallState. The reset runs even when there was no group
     * call.
     */
    final Long finishCall(Long debugString) {
        if (videoCall != null) {
            videoCall.disconnect(VideoCallManager.DisconnectReason.NORMAL);
            videoCall = null;
        }
        resetCallState();
        return debugString;
    }

    /**
     * Steps run in this order: an SCO stop is queued, the speaker is turned off through
     * setSpeakerphoneOn, the audio mode returns to MODE_NORMAL, focus is released, and the group
     * call reference is cleared.
     */
    final void resetCallState() {
        updateAudioRoute(false);

        setSpeakerphoneOn(false);

		if (audioManager != null) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
		abandonAudioFocus();
		if (videoCall != null) {
			videoCall = null;
        }
        // The inactivity timer restarts once the call's audio state has been torn down.
        connectivity.startInactivityTimer();
    }

    /**
     * TokenLookupFunction receives the session id. Its value, error and completion are forwarded
     * to the listener on the main thread through three wrapper observers.
     */
    public final void listenForCallUpdates(String sessionId, ConnectResultCallback listener) {
        Observable source = Observable.create(new CallableFlow(TimestampSupplierW.INSTANCE));
        TokenLookupFunction func = new TokenLookupFunction(this, sessionId);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                new PeerCallForwarder(listener),
                new ErrorForwarder5(listener),
                new CompleteForwarderZ(listener));
    }

    /**
     * Starts an outgoing peer call. Refuses with STATE_B when busy, STATE_A when the call service
     * is not registered, and STATE_C when the contact is missing or not pinned. Otherwise it
     * builds a PeerCall with fresh call and connection UUIDs, creates the peer connection and an
     * offer, opens the call screen and posts a notification.
     */
    final Pair3 placeAudioCall(String conID) {
        if (isAvailable() || callGate.isVoiceReady()) {
            return new Pair3<>(false, null, new IntHolder(IntHolder.IntConstants.STATE_B));
        }
        if (getConnectionState() != ConnectionState.STATE_REGISTERED) {
            return new Pair3<>(false, null, new IntHolder(IntHolder.IntConstants.STATE_A));
        }
        ConversationInfoView item = contacts.getOrLoadContact(conID);
        if (item == null || !item.isPinned()) {
            return new Pair3<>(false, null, new IntHolder(IntHolder.IntConstants.STATE_C));
        }
        String userSid = connectivity.jid;
        String callId = UUID.randomUUID().toString();
        String connectionId = UUID.randomUUID().toString();
        synchronized (callLock) {
            peerCall = new PeerCall(
                    app,
                    executor,
                    callId,
                    connectionId,
                    userSid,
                    conID,
                    peerConnectionFactory,
                    CallDirection.OUTGOING,
                    iceServers,
                    webRtcListener);
            PeerCall call = peerCall;
            // The peer connection must exist before createOffer, which delivers the SDP
            // asynchronously to the call's sdpObserver.
            call.createPeerConnection();
            MediaConstraints constraints = new MediaConstraints();
            // The offer asks to receive both audio and video.
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
            call.peerConnection.createOffer(call.sdpObserver, constraints);
        }
        Intent intent = new Intent(app, WebRtcPeerVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // Extras use the peer extras prefix plus the CallExtra enum name; handleIncomingCall
        // builds its intents with the same keys.
        intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CALL_ID.name(), callId);
        intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CONVERSATION_ID.name(), peerCall.remoteId);
        intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CALL_TYPE.name(), peerCall.direction.code);
        app.startActivity(intent);
        // The notification shows the contact's display name for conID.
        String name = contacts.getDisplayName(conID);
        notificationHelper.showCallEnded(name, intent);
        return new Pair3<>(true, new Pair3.Placeholder(), null);
    }

    /**
     * Queues CallIdMapper on the scheduler and logs its result on the main thread.
     */
    public final void openCallScreen() {
        Observable source = Observable.create(new CallableFlow(TimestampSupplier2.INSTANCE));
        CallIdMapper func = new CallIdMapper(this);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                LogAnswerCallObserver.INSTANCE,
                IgnoreErrorHandler.INSTANCE,
                EmptyCompletion.INSTANCE);
    }

    /**
     * remoteSdp is set by handleIncomingCall. With none stored, the call is marked DISCONNECTED;
     * otherwise it moves to CONNECTING, applies the stored offer as the remote description and
     * creates an answer with the same receive-audio and receive-video constraints. The answer
     * arrives later through sdpObserver. Without a peer call nothing happens.
     */
    final Long onOfferReceived(Long sdpOffer) {
        if (peerCall != null) {
            PeerCall call = peerCall;
            if (TextUtils.isEmpty(call.remoteSdp)) {
                call.setState(PeerCall.CallState.DISCONNECTED, PeerCall.CloseReason.NORMAL);
            } else {
                call.setState(PeerCall.CallState.CONNECTING, PeerCall.CloseReason.NORMAL);
                SessionDescription sd = new SessionDescription(
                        SessionDescription.Type.OFFER,
                        call.remoteSdp);
                call.peerConnection.setRemoteDescription(call.sdpObserver, sd);
                MediaConstraints constraints = new MediaConstraints();
                constraints.mandatory.add(
                        new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                constraints.mandatory.add(
                        new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                call.peerConnection.createAnswer(call.sdpObserver, constraints);
            }
        }
        return sdpOffer;
    }

    /**
     * Sends CALL_RINGING only for the current peer call's id; a missing call or a mismatched id
     * sends nothing. A missing service or connection clears the peer call.
     */
    final Long sendRingingSignal(String callId, String messageId, String conversationId, String connectionId, Long sdpOffer) {
        if (peerCall != null && TextUtils.equals(peerCall.callId, callId)) {
            try {
                ConnectionManager connectionManager = serviceConnection;
                if (connectionManager.service == null) {
                    throw new ProtocolException("Service unavailable");
                }
                PortalService service = connectionManager.service;
                long timestamp = PushPreferences.getServerTime(service.instance);
                String jid = service.session.jid;
                CallSignal payload = new CallSignal(callId, messageId, jid, conversationId, connectionId);
                OutgoingEnvelope message = new OutgoingEnvelope(SignalType.CALL_RINGING, timestamp, payload);
                // The JSON goes out on service.connection. A null connection is raised as
                // ProtocolException so it reaches the same outer catch as a missing service.
                try {
                    String text = service.gson.toJson(message);
                    if (service.connection == null) {
                        throw new ProtocolException("Not connected");
                    }
                    service.connection.send(text);
                } catch (ProtocolException e) {
                    throw e;
                }
            } catch (ProtocolException e) {
                clearPeerCall();
            }
        }
        return sdpOffer;
    }

    /**
     * Sends CALL_ACCEPTED with the local SDP answer and the mute flags wrapped in CallSettings,
     * only for the matching call; a failed send clears the call.
     */
    final Long sendAcceptSignal(String callId, String messageId, String conversationId, String connectionId, String sdpAnswer, boolean audioMuted, boolean videoMuted, Long sdpOffer) {
        if (peerCall != null && TextUtils.equals(peerCall.callId, callId)) {
            try {
                ConnectionManager connectionManager = serviceConnection;
                if (connectionManager.service == null) {
                    throw new ProtocolException("Service unavailable");
                }
                PortalService service = connectionManager.service;
                long timestamp = PushPreferences.getServerTime(service.instance);
                String jid = service.session.jid;
                CallSettings mediaSettings = new CallSettings(audioMuted, videoMuted);
                CallAnswerSignal payload = new CallAnswerSignal(callId, messageId, jid, conversationId, connectionId, sdpAnswer, mediaSettings);
                OutgoingEnvelope message = new OutgoingEnvelope(SignalType.CALL_ACCEPTED, timestamp, payload);
                try {
                    String text = service.gson.toJson(message);
                    if (service.connection == null) {
                        throw new ProtocolException("Not connected");
                    }
                    service.connection.send(text);
                } catch (ProtocolException e) {
                    throw e;
                }
            } catch (ProtocolException e) {
                clearPeerCall();
            }
        }
        return sdpOffer;
    }

    /**
     * Same shape with CALL_INVITE carrying the SDP offer string. The returned Long is the last
     * parameter, not the offer.
     */
    final Long sendInviteSignal(String callId, String messageId, String conversationId, String connectionId, String sdpOffer, boolean audioMuted, boolean videoMuted, Long sdpOfferLong) {
        if (peerCall != null && TextUtils.equals(peerCall.callId, callId)) {
            try {
                ConnectionManager connectionManager = serviceConnection;
                if (connectionManager.service == null) {
                    throw new ProtocolException("Service unavailable");
                }
                PortalService service = connectionManager.service;
                long timestamp = PushPreferences.getServerTime(service.instance);
                String jid = service.session.jid;
                CallSettings mediaSettings = new CallSettings(audioMuted, videoMuted);
                CallOffer payload = new CallOffer(callId, messageId, jid, conversationId, connectionId, sdpOffer, mediaSettings);
                OutgoingEnvelope message = new OutgoingEnvelope(SignalType.CALL_INVITE, timestamp, payload);
                try {
                    String text = service.gson.toJson(message);
                    if (service.connection == null) {
                        throw new ProtocolException("Not connected");
                    }
                    service.connection.send(text);
                } catch (ProtocolException e) {
                    throw e;
                }
            } catch (ProtocolException e) {
                clearPeerCall();
            }
        }
        return sdpOfferLong;
    }

    /**
     * Announces mute changes with CALL_SETTINGS_UPDATE and a fresh message id; the local jid fills
     * both identity fields of the payload.
     */
    final Long sendSettingsUpdate(String callId, boolean audioMuted, boolean videoMuted, Long sdpOffer) {
        if (peerCall != null && TextUtils.equals(peerCall.callId, callId)) {
            try {
                ConnectionManager connectionManager = serviceConnection;
                if (connectionManager.service == null) {
                    throw new ProtocolException("Service unavailable");
                }
                PortalService service = connectionManager.service;
                long timestamp = PushPreferences.getServerTime(service.instance);
                String jid = service.session.jid;
                String messageId = UUID.randomUUID().toString();
                CallSettings mediaSettings = new CallSettings(audioMuted, videoMuted);
                CallSettingsUpdate payload = new CallSettingsUpdate(callId, messageId, jid, jid, mediaSettings);
                OutgoingEnvelope message = new OutgoingEnvelope(SignalType.CALL_SETTINGS_UPDATE, timestamp, payload);
                try {
                    String text = service.gson.toJson(message);
                    if (service.connection == null) {
                        throw new ProtocolException("Not connected");
                    }
                    service.connection.send(text);
                } catch (ProtocolException e) {
                    throw e;
                }
            } catch (ProtocolException e) {
                clearPeerCall();
            }
        }
        return sdpOffer;
    }

    /**
     * Queues CallPeerFunc on the scheduler and logs its result on the main thread.
     */
    public final void declineCall() {
        Observable source = Observable.create(new CallableFlow(TimestampSupplierF.INSTANCE));
        CallPeerFunc func = new CallPeerFunc(this);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                EndPeerCallLogger.INSTANCE,
                ErrorLogSinkJ2.INSTANCE,
                NoopActionK.INSTANCE);
    }

    /**
     * Tells the peer the call is over in a way that depends on its state: CALL_END when connected,
     * a decline with code 603 for an incoming call that is not connected, and CALL_CANCEL
     * otherwise. Send failures are ignored, and the peer call is cleared in every case, even when
     * nothing could be sent.
     */
    final Long sendCallEnd(Long sdpOffer) {
        if (peerCall != null) {
            String callId = peerCall.callId;
            String conversationId = peerCall.conversationId;
            String connectionId = peerCall.connectionId;
            String peerJid = peerCall.peerJid;
            try {
                if (peerCall.getState() == PeerCall.CallState.CONNECTED) {
                    ConnectionManager connectionManager = serviceConnection;
                    if (connectionManager.service == null) {
                        throw new ProtocolException("Service unavailable");
                    }
                    PortalService service = connectionManager.service;
                    long timestamp = PushPreferences.getServerTime(service.instance);
                    String jid = service.session.jid;
                    String messageId = UUID.randomUUID().toString();
                    CallSignal payload = new CallSignal(callId, messageId, jid, connectionId, peerJid);
                    OutgoingEnvelope message = new OutgoingEnvelope(SignalType.CALL_END, timestamp, payload);
                    try {
                        String text = service.gson.toJson(message);
                        if (service.connection == null) {
                            throw new ProtocolException("Not connected");
                        }
                        service.connection.send(text);
                    } catch (ProtocolException e) {
                        throw e;
                    }
                } else if (peerCall.direction == CallDirection.INCOMING) {
                    ConnectionManager connectionManager = serviceConnection;
                    if (connectionManager.service == null) {
                        throw new ProtocolException("Service unavailable");
                    }
                    // This path declines through the service's own sendCallDeclined instead of
                    // building an envelope here.
                    connectionManager.service.sendCallDeclined(callId, conversationId, connectionId, peerJid, 603);
                } else {
                    ConnectionManager connectionManager = serviceConnection;
                    if (connectionManager.service == null) {
                        throw new ProtocolException("Service unavailable");
                    }
                    PortalService service = connectionManager.service;
                    long timestamp = PushPreferences.getServerTime(service.instance);
                    String jid = service.session.jid;
                    CallSignal payload = new CallSignal(callId, conversationId, jid, connectionId, peerJid);
                    OutgoingEnvelope message = new OutgoingEnvelope(SignalType.CALL_CANCEL, timestamp, payload);
                    try {
                        String text = service.gson.toJson(message);
                        if (service.connection == null) {
                            throw new ProtocolException("Not connected");
                        }
                        service.connection.send(text);
                    } catch (ProtocolException e) {
                        throw e;
                    }
                }
            } catch (ProtocolException e) {}
        }
        clearPeerCall();
        return sdpOffer;
    }

    /**
     * Drops the pending call intent, cancels notification 4097, and hands resource release to the
     * call's executor with reason NORMAL before nulling the field, so the release can finish after
     * this method returns. Without a peer call it does nothing.
     */
    public final void clearPeerCall() {
        PeerCall.CloseReason reason = PeerCall.CloseReason.NORMAL;
        if (peerCall != null) {
            NotificationHelper helper = notificationHelper;
            helper.pendingCallIntent = null;
            NotificationManagerCompat.from(helper.talk).cancel(4097);
            PeerCall call = peerCall;
            call.executor.execute(new ReleaseResourcesTask(call, reason));
            peerCall = null;
        }
    }

    /**
     * Same teardown as clearPeerCall but with a caller-chosen close reason; handleCallError uses
     * it to pass SERVER_MAX_VIDEO_CALL_REACHED.
     */
    private void closePeerCall(PeerCall.CloseReason reason) {
        if (peerCall != null) {
            NotificationHelper helper = notificationHelper;
            helper.pendingCallIntent = null;
            NotificationManagerCompat.from(helper.talk).cancel(4097);
            PeerCall call = peerCall;
            call.executor.execute(new ReleaseResourcesTask(call, reason));
            peerCall = null;
        }
    }

    /**
     * Stops vibration and tears down the ringtone player; stop runs only while it is playing, and
     * any player exception is ignored.
     */
    final void releaseRingtone() {
        if (vibrator.hasVibrator()) {
            vibrator.cancel();
        }
        try {
            if (ringtonePlayer != null) {
                if (ringtonePlayer.isPlaying()) {
                    ringtonePlayer.stop();
                }
                ringtonePlayer.reset();
                ringtonePlayer.release();
            }
        } catch (Exception e) {
        } finally {
            // The field is nulled even when reset or release throws, so a later call skips the
            // player instead of touching a released one.
            ringtonePlayer = null;
        }
    }

    /**
     * CallListFunc captures kind and the participant list; the list reference is used as given
     * when the step runs later.
     */
    @Override
    public final void onGroupParticipants(int kind, List<String> participants) {
        Observable source = Observable.create(new CallableFlow(TimestampSupplierH.INSTANCE));
        CallListFunc func = new CallListFunc(this, kind, participants);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                CallRegisteredLogger.INSTANCE,
                ErrorLogSinkP.INSTANCE,
                NoopActionO.INSTANCE);
    }

    /**
     * Any status other than 200 schedules a backoff alarm and marks the state disconnected. Status
     * 200 cancels any pending reconnect alarm, resets the backoff, marks the state registered, and
     * adopts the server's ICE list when it is non-null and non-empty; an empty list keeps the
     * previous servers.
     */
    final Long onRegisterResult(int status, List servers, Long debugString) {
        if (status != 200) {
            scheduleReconnect();
            setConnectionState(ConnectionState.STATE_DISCONNECTED);
        } else {
            // This PendingIntent matches the one in scheduleReconnect (same action, request code
            // 0), so cancel removes that alarm.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(app, 0, new Intent("com.renviro.talk.action.RTC_RECONNECT"), PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(alarmIntent);
            }
            reconnectAttempts.getAndSet(0);
            setConnectionState(ConnectionState.STATE_REGISTERED);
            if (servers != null && servers.size() > 0) {
                // Only calls created after this point receive the new list.
                iceServers = servers;
            }
        }
        return debugString;
    }

    /**
     * CallConfigFunc carries seven arguments, the same count and types handleIncomingCall takes
     * before its trailing Long.
     */
    @Override
    public final void onGroupEventReceived(String callId, String conversationId, String outgoing, String incoming, String offer, boolean outgoingMuted, boolean incomingMuted) {
        Observable source = Observable.create(new CallableFlow(ClockTimeCallableA.INSTANCE));
        CallConfigFunc func = new CallConfigFunc(this, callId, conversationId, outgoing, incoming, offer, outgoingMuted, incomingMuted);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                IncomingSdpOfferLogger.INSTANCE,
                ErrorLogSinkS.INSTANCE,
                NoopActionU.INSTANCE);
    }

    /**
     * Accepts a new incoming peer call only when idle; a busy device declines with code 486. When
     * idle, an empty offer is declined with code 488, and an offer that fails the video check is
     * dropped without a reply. Otherwise a PeerCall is created and rings, and the user sees an
     * incoming-call notification.
     */
    final Long handleIncomingCall(String callId, String messageId, String conversationId, String connectionId, String sdpOffer, boolean outgoingMuted, boolean incomingMuted, Long debugString) {
        if (!isAvailable() && !callGate.isVoiceReady()) {
            if (TextUtils.isEmpty(sdpOffer)) {
                try {
                    ConnectionManager connectionManager = serviceConnection;
                    if (connectionManager.service == null) {
                        throw new ProtocolException("Service unavailable");
                    }
                    connectionManager.service.sendCallDeclined(callId, messageId, conversationId, connectionId, 488);
                } catch (ProtocolException e) {}
                return debugString;
            }
            // Example: an offer containing m=video 9 passes; one with only an m=audio line, or one
            // containing m=video 0, returns without creating a call.
            if (!sdpOffer.contains("m=video 0") && sdpOffer.contains("m=video")) {
                synchronized (callLock) {
                    peerCall = new PeerCall(
                            app,
                            executor,
                            callId,
                            messageId,
                            conversationId,
                            connectionId,
                            peerConnectionFactory,
                            CallDirection.INCOMING,
                            iceServers,
                            webRtcListener);
                    // Mute flags from the offer are applied before the peer connection is built.
                    peerCall.setMediaEnabled(outgoingMuted, incomingMuted);
                    PeerCall call = peerCall;
                    if (TextUtils.isEmpty(sdpOffer)) {
                        call.setState(PeerCall.CallState.DISCONNECTED, PeerCall.CloseReason.NORMAL);
                    } else {
                        call.createPeerConnection();
                        // The offer is normalized and stored, not applied; onOfferReceived later
                        // applies remoteSdp as the remote description.
                        call.remoteSdp = PeerCall.normalizeSdp(sdpOffer);
                        // The state moves to RINGING only after the listener has been given the
                        // session ids.
                        if (call.listener != null) {
                            call.listener.onSessionUpdated(call.callId, call.conversationId, call.connectionId, call.peerJid);
                            call.setState(PeerCall.CallState.RINGING, PeerCall.CloseReason.NORMAL);
                        }
                    }
                }
                // The three intents open the same screen and differ only in LAUNCH_ACTION (NONE,
                // ANSWER, DECLINE), so each notification action opens it in its own mode.
                Intent incomingIntent = new Intent(app, WebRtcPeerVideoActivity.class);
                incomingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                incomingIntent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CALL_ID.name(), callId);
                incomingIntent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CONVERSATION_ID.name(), peerCall.remoteId);
                incomingIntent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CALL_TYPE.name(), peerCall.direction.code);
                incomingIntent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.LAUNCH_ACTION.name(), WebRtcPeerVideoActivity.LaunchAction.NONE);
                Intent answerIntent = new Intent(app, WebRtcPeerVideoActivity.class);
                answerIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                answerIntent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CALL_ID.name(), callId);
                answerIntent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CONVERSATION_ID.name(), peerCall.remoteId);
                answerIntent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CALL_TYPE.name(), peerCall.direction.code);
                answerIntent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.LAUNCH_ACTION.name(), WebRtcPeerVideoActivity.LaunchAction.ANSWER);
                Intent declineIntent = new Intent(app, WebRtcPeerVideoActivity.class);
                declineIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                declineIntent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CALL_ID.name(), callId);
                declineIntent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CONVERSATION_ID.name(), peerCall.remoteId);
                declineIntent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CALL_TYPE.name(), peerCall.direction.code);
                declineIntent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.LAUNCH_ACTION.name(), WebRtcPeerVideoActivity.LaunchAction.DECLINE);
                // The caller's display name is looked up by connectionId.
                String name = contacts.getDisplayName(connectionId);
                // On Android 10 (Q) and later only the notification is posted, with its last flag
                // true; older versions post it with false and also start the call screen directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    notificationHelper.showIncomingCall(name, incomingIntent, answerIntent, declineIntent, true);
                } else {
                    notificationHelper.showIncomingCall(name, incomingIntent, answerIntent, declineIntent, false);
                    app.startActivity(incomingIntent);
                }
                // A broadcast carries the new call's ids after the UI has been launched.
                CallBroadcasts.broadcastRemoteMediaUpdated(app, peerCall.callId, peerCall.connectionId, peerCall.peerJid, peerCall.remoteId);
                return debugString;
            }
            return debugString;
        }
        // Reached only when busy: the caller gets a decline with code 486 and the current call is
        // left untouched.
        try {
            ConnectionManager connectionManager = serviceConnection;
            if (connectionManager.service == null) {
                throw new ProtocolException("Service unavailable");
            }
            connectionManager.service.sendCallDeclined(callId, messageId, conversationId, connectionId, 486);
        } catch (ProtocolException e) {}
        return debugString;
    }

    /**
     * CallOptionsInvokerE takes the status before the conversation id, unlike this method's
     * parameter order.
     */
    @Override
    public final void onCallStateChanged(String conversationId, String status, boolean localStreamAvailable, boolean remoteStreamAvailable) {
        Observable source = Observable.create(new CallableFlow(ClockTimeCallableD.INSTANCE));
        CallOptionsInvokerE func = new CallOptionsInvokerE(this, status, conversationId, localStreamAvailable, remoteStreamAvailable);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                AnswerEventLogger.INSTANCE,
                ErrorMessageLoggerC.INSTANCE,
                NoopRunnableB2.INSTANCE);
    }

    /**
     * For the matching call: applies the peer's mute flags, then marks the call DISCONNECTED when
     * the answer SDP is empty, or moves it to CONNECTING and sets the normalized answer as the
     * remote description.
     */
    final Long handleCallAccepted(String sdpAnswer, String callId, boolean outgoingMuted, boolean incomingMuted, Long debugString) {
        if (peerCall != null && TextUtils.equals(peerCall.callId, callId)) {
            peerCall.setMediaEnabled(outgoingMuted, incomingMuted);
            PeerCall call = peerCall;
            if (TextUtils.isEmpty(sdpAnswer)) {
                call.setState(PeerCall.CallState.DISCONNECTED, PeerCall.CloseReason.NORMAL);
            } else {
                call.setState(PeerCall.CallState.CONNECTING, PeerCall.CloseReason.NORMAL);
                String sdp = PeerCall.normalizeSdp(sdpAnswer);
                SessionDescription description = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
                call.peerConnection.setRemoteDescription(call.sdpObserver, description);
            }
        }
        return debugString;
    }

    /**
     * Queues CallIdInvoker with the call id on the scheduler.
     */
    @Override
    public final void onMessageDeleted(String callId) {
        Observable source = Observable.create(new CallableFlow(ClockTimeCallableH.INSTANCE));
        CallIdInvoker func = new CallIdInvoker(this, callId);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                RingingEventLogger.INSTANCE,
                ErrorMessageLoggerJ.INSTANCE,
                NoopRunnableK.INSTANCE);
    }

    /**
     * Marks the matching peer call RINGING; other call ids are ignored.
     */
    final Long handleRinging(String callId, Long sdpOffer) {
        if (peerCall != null && TextUtils.equals(peerCall.callId, callId)) {
            peerCall.setState(PeerCall.CallState.RINGING, PeerCall.CloseReason.NORMAL);
        }
        return sdpOffer;
    }

    /**
     * CallEndpointInvokerO carries the four ids, the same ones handleCallCancel and
     * handleCallEndResult take.
     */
    @Override
    public final void onMessageReceived(String callId, String messageId, String conversationId, String connectionId) {
        Observable source = Observable.create(new CallableFlow(ClockTimeCallableN.INSTANCE));
        CallEndpointInvokerO func = new CallEndpointInvokerO(this, callId, messageId, conversationId, connectionId);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                CancelledEventLogger.INSTANCE,
                ErrorMessageLoggerM.INSTANCE,
                NoopRunnableQ.INSTANCE);
    }

    /**
     * Clears the peer call when the ids match, then replies CALL_CANCEL_RESULT whether or not a
     * call matched; send failures are ignored.
     */
    final Long handleCallCancel(String callId, String messageId, String conversationId, String connectionId, Long debugString) {
        if (peerCall != null && TextUtils.equals(peerCall.callId, callId)) {
            clearPeerCall();
        }
        try {
            ConnectionManager connectionManager = serviceConnection;
            if (connectionManager.service == null) {
                throw new ProtocolException("Service unavailable");
            }
            PortalService service = connectionManager.service;
            long timestamp = PushPreferences.getServerTime(service.instance);
            String jid = service.session.jid;
            CallSignal payload = new CallSignal(callId, messageId, jid, conversationId, connectionId);
            OutgoingEnvelope message = new OutgoingEnvelope(SignalType.CALL_CANCEL_RESULT, timestamp, payload);
            try {
                String text = service.gson.toJson(message);
                if (service.connection == null) {
                    throw new ProtocolException("Not connected");
                }
                service.connection.send(text);
            } catch (ProtocolException e) {
                throw e;
            }
        } catch (ProtocolException e) {}
        return debugString;
    }

    /**
     * CallStatusInvokerT carries the call id and the integer, the same shape handleCallError
     * takes.
     */
    @Override
    public final void onUnreadCount(String callId, int unreadCallCount) {
        Observable source = Observable.create(new CallableFlow(ClockTimeCallableR.INSTANCE));
        CallStatusInvokerT func = new CallStatusInvokerT(this, callId, unreadCallCount);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                DeclinedEventLogger.INSTANCE,
                ErrorMessageLoggerU.INSTANCE,
                NoopRunnableZ.INSTANCE);
    }

    /**
     * Status 503 closes the matching call with SERVER_MAX_VIDEO_CALL_REACHED; any other status
     * closes it with NORMAL. Mismatched ids change nothing.
     */
    final Long handleCallError(String callId, int statusCode, Long debugString) {
        if (peerCall != null && TextUtils.equals(peerCall.callId, callId)) {
            if (statusCode == 503) {
                closePeerCall(PeerCall.CloseReason.SERVER_MAX_VIDEO_CALL_REACHED);
            } else {
                closePeerCall(PeerCall.CloseReason.NORMAL);
            }
        }
        return debugString;
    }

    /**
     * CallEndpointInvokerV carries the call, message, conversation and connection ids on the
     * scheduler.
     */
    @Override
    public final void onMessageRecalled(String callId, String messageId, String conversationId, String connectionId) {
        Observable source = Observable.create(new CallableFlow(ClockTimeCallableY.INSTANCE));
        CallEndpointInvokerV func = new CallEndpointInvokerV(this, callId, messageId, conversationId, connectionId);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                CallEndEventLogger.INSTANCE,
                ErrorLogSinkE.INSTANCE,
                NoopActionC.INSTANCE);
    }

    /**
     * Acknowledges a matching call end with CALL_END_RESULT, then clears the call even when the
     * reply could not be sent.
     */
    final Long handleCallEndResult(String callId, String messageId, String conversationId, String connectionId, Long debugString) {
        if (peerCall != null && TextUtils.equals(peerCall.callId, callId)) {
            try {
                ConnectionManager connectionManager = serviceConnection;
                if (connectionManager.service == null) {
                    throw new ProtocolException("Service unavailable");
                }
                PortalService service = connectionManager.service;
                long timestamp = PushPreferences.getServerTime(service.instance);
                String jid = service.session.jid;
                CallSignal payload = new CallSignal(callId, messageId, jid, conversationId, connectionId);
                OutgoingEnvelope message = new OutgoingEnvelope(SignalType.CALL_END_RESULT, timestamp, payload);
                try {
                    String text = service.gson.toJson(message);
                    if (service.connection == null) {
                        throw new ProtocolException("Not connected");
                    }
                    service.connection.send(text);
                } catch (ProtocolException e) {
                    throw e;
                }
            } catch (ProtocolException e) {}
            clearPeerCall();
        }
        return debugString;
    }

    /**
     * CallFlagsFunc carries the call id and two flags, the same shape handleSdpUpdate takes.
     */
    @Override
    public final void onContactUpdated(String callId, boolean messagesDeleted, boolean messagesEdited) {
        Observable source = Observable.create(new CallableFlow(TimestampSupplierD.INSTANCE));
        CallFlagsFunc func = new CallFlagsFunc(this, callId, messagesDeleted, messagesEdited);
        Observable mapped = Observable.create(new MapFlow(source, func));
        Scheduler callScheduler = scheduler;
        Observable scheduled;
        if (mapped instanceof ScalarObservable) {
            scheduled = ((ScalarObservable) mapped).scalarScheduleOn(callScheduler);
        } else {
            scheduled = Observable.create(new SubscribeOnFlow(mapped, callScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observed;
        if (scheduled instanceof ScalarObservable) {
            observed = ((ScalarObservable) scheduled).scalarScheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Observable.create(new LiftFlow(scheduled.onSubscribe, operator));
        }
        observed.subscribe(
                CallSettingsLogger.INSTANCE,
                ErrorLogSinkG2.INSTANCE,
                NoopActionF.INSTANCE);
    }

    /**
     * Only updates the mute flags of the matching call; no SDP is renegotiated here.
     */
    final Long handleSdpUpdate(String callId, boolean outgoingMuted, boolean incomingMuted, Long debugString) {
        if (peerCall != null && TextUtils.equals(peerCall.callId, callId)) {
            peerCall.setMediaEnabled(outgoingMuted, incomingMuted);
        }
        return debugString;
    }

    /**
     * Requests permanent focus once. On API 26+ it builds an AudioFocusRequest tagged with the
     * voice-call or ring legacy stream, and any other stream gets unknown usage and content; older
     * versions use the legacy listener API. audioFocusHeld is set only when the request is
     * granted, so a denied request can be retried.
     */
    final void requestAudioFocus(int stream) {
		if (audioFocusHeld) {
			return;
        }
		boolean ok;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            if (stream == AudioManager.STREAM_VOICE_CALL) {
                builder.setLegacyStreamType(AudioManager.STREAM_VOICE_CALL);
            } else if (stream == AudioManager.STREAM_RING) {
                builder.setLegacyStreamType(AudioManager.STREAM_RING);
            } else {
				builder.setUsage(AudioAttributes.USAGE_UNKNOWN).setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN);
            }
            AudioAttributes attributes = builder.build();
            // Delayed gain is refused, so the result is either granted or failed.
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(attributes)
                        .setAcceptsDelayedFocusGain(false)
                        .build();
                int result = audioManager.requestAudioFocus(audioFocusRequest);
            ok = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            if (audioFocusListener == null) {
                audioFocusListener = AudioFocusListener.INSTANCE;
            }
            int result = audioManager.requestAudioFocus(audioFocusListener, stream, AudioManager.AUDIOFOCUS_GAIN);
            ok = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
		if (ok) {
			audioFocusHeld = true;
		}
    }

    /**
     * Releases focus with the same request or listener that gained it, then drops that reference;
     * the held flag clears only on a granted result.
     */
    final void abandonAudioFocus() {
		if (!audioFocusHeld) {
			return;
        }
		boolean ok = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                int result = audioManager.abandonAudioFocusRequest(audioFocusRequest);
                ok = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                audioFocusRequest = null;
            }
        } else {
            int result = audioManager.abandonAudioFocus(audioFocusListener);
            ok = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            audioFocusListener = null;
        }
		if (ok) {
			audioFocusHeld = false;
		}
    }
}
