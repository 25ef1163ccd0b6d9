/*
 * Runs the pjsua2 SIP stack inside an Android service and manages the voice and video calls it
 * carries. initEndpoint builds the endpoint in order (create, logging and media config,
 * transports, codec priorities, start), and shutdownEndpoint tears it down. Call operations look
 * calls up in callRegistry.calls by call id and often post tasks to the inherited handler, so the
 * work runs later on the handler's thread. Audio mode, speaker, focus, Wi-Fi lock and Bluetooth
 * SCO follow a session pattern: startAudioSession saves the device audio state once, and
 * onCallRemoved restores it when the last call goes. registrationStatus and video objects are read
 * under stateLock, and the participant id list under participantsLock.
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renviro.ontalk.ui.call.VoiceCallActivity;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CodecInfo;
import org.pjsip.pjsua2.CodecInfoVector;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.IntVector;
import org.pjsip.pjsua2.LogConfig;
import org.pjsip.pjsua2.MediaConfig;
import org.pjsip.pjsua2.TlsConfig;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.UaConfig;
import org.pjsip.pjsua2.VidCodecParam;
import org.pjsip.pjsua2.VideoPreview;
import org.pjsip.pjsua2.VideoWindow;
import org.pjsip.pjsua2.pj_constants_;
import org.pjsip.pjsua2.pj_log_decoration;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_ssl_method;
import org.pjsip.pjsua2.pjsip_transport_type_e;
import org.pjsip.pjsua2.pjsua_state;
import javax.inject.Inject;
import javax.inject.Named;
import rx.Scheduler;
import com.google.gson.Gson;

public final class VoiceService extends BaseService {

    static final long[] RETRY_DELAYS_MS = new long[]{0L, 300L, 600L, 300L};
    /**
     * Maps a numeric call error code to a string resource id; the static block fills it. Codes 503
     * and 63 share one resource.
     */
    static final HashMap ERROR_CODE_STRINGS = new HashMap();
    /**
     * Keys are pjsua codec ids in "name/clockrate/channels" form. applyCodecPriorities uses this
     * table only when no saved priority list exists.
     */
    private static final HashMap CODEC_PRIORITIES;
    /**
     * Monitor for registrationStatus and for reads of a call's video window and preview, so those
     * reads see values written by other threads.
     */
    final Object stateLock = new Object();
    /**
     * 200 is the value placeCall and onScreenOn treat as registered; any other value, including
     * the initial 0, counts as not registered.
     */
    int registrationStatus = 0;
    /**
     * Feeds both the pjsua media clock rate and the sample rate of the microphone probe in
     * isMicInUse.
     */
    long clockRate = 16000L;
    private final LocalBinder binder = new LocalBinder(this);
    /**
     * Used only as a lock object guarding participantIds, so a refill in getParticipants never
     * interleaves with a lookup in getParticipant.
     */
    private final ArrayList participantsLock = new ArrayList();
    private final BluetoothStateReceiver bluetoothReceiver = new BluetoothStateReceiver(this);
    private boolean audioFocusHeld;
    private AudioFocusRequest audioFocusRequest;
    private NoOpFocusListener audioFocusListener;
    /**
     * Holds the uuids of the roster entries found by the most recent getParticipants call;
     * getParticipant answers only for ids in this list.
     */
    private ArrayList participantIds = new ArrayList();
    @Inject
    AccountService registrationState;
    @Inject
    AudioManager audioManager;
    @Inject
    @Named("main")
    Scheduler subscribeScheduler;
    @Inject
    SmartCardManager settings;
    @Inject
    ConversationRepository roster;
    @Inject
    AccountManager sessionManager;
    @Inject
    MediaManager userRepo;
    @Inject
    CallRecordStore accountStore;
    @Inject
    ContactManager roomLoader;
    @Inject
    TelephonyManager telephonyManager;
    @Inject
    WifiManager wifiManager;
    @Inject
    Vibrator vibrator;
    @Inject
    AppContextHolder prefs;
    @Inject
    CallStore appConfig;
    @Inject
    TalkConfig session;
    @Inject
    VCardRepository contactCache;
    @Inject
    MessageStore dataStore;
    @Inject
    NotificationHelper notifier;
    /**
     * Acquired in startAudioSession when Wi-Fi is connecting or connected, and released when the
     * last call is removed or the endpoint shuts down. startAudioSession calls isHeld on it
     * without a null check, so it must be assigned before an audio session starts.
     */
    WifiManager.WifiLock wifiLock;
    /**
     * Null means no SIP credentials; validateAccount throws and the call lookups return -1 in that
     * case.
     */
    public volatile AccountSettings account;
    /**
     * Owns the map of active calls keyed by call id. deleteActiveCall sets it to null, after which
     * every lookup treats the call as gone.
     */
    public volatile SipAccount callRegistry;
    Endpoint endpoint;
    /**
     * Its transportType selects the SIP transport in initEndpoint: 1 is UDP, 2 is TCP, 3 is TLS;
     * any other value creates no transport. When this field is null no transport is created at
     * all.
     */
    CallDataHolder tlsSettings;
    public VoiceServiceClient.Availability mediaSettings;
    /**
     * Set true only after libStart succeeds and back to false on failure or shutdown; initEndpoint
     * and shutdownEndpoint check it so neither runs twice in a row.
     */
    volatile boolean started;
    /**
     * SCO state written by setScoState. The value 2, together with audioMode 12, makes
     * startAudioSession start SCO and onCallRemoved stop it.
     */
    int scoState;
    int audioMode;
    int mediaState;
    /**
     * Non-null while a pre-call audio snapshot waits to be restored. It is taken only once per
     * session, so the first call's original settings survive later calls.
     */
    AudioState savedAudioState;
    MediaPlayer ringtonePlayer;
    CallEventBroadcaster callListener;
    AudioState audioState;
    final CallStateReceiver networkCallback;
    final CallStateListener2 phoneStateListener;
    private final HeadsetPlugReceiver headsetReceiver;

    public VoiceService() {
        this.networkCallback = new CallStateReceiver(this, this.getClass().getSimpleName());
        this.phoneStateListener = new CallStateListener2(this);
        this.headsetReceiver = new HeadsetPlugReceiver(this);
    }

    /**
     * Static lookup used by the tasks. It returns null when callRegistry is null; otherwise it
     * returns whatever the calls map holds for callId.
     */
    static VoipCall getCall(VoiceService service, int callId) {
        if (service.callRegistry == null) {
            return null;
        }
        return (VoipCall) service.callRegistry.calls.get(callId);
    }

    /**
     * Throws IllegalArgumentException when there is no account or its URI is empty or lacks the
     * "sip:" prefix. For example "user@host:5060" fails and "sip:user@host:5060" passes.
     */
    static void validateAccount(VoiceService service) {
        if (service.account == null) {
            throw new IllegalArgumentException("> Invalid SIP credentials!");
        }
        String sipUri = service.account.buildSipUri();
        if (TextUtils.isEmpty(sipUri) || !sipUri.startsWith("sip:")) {
            throw new IllegalArgumentException("> Invalid SIP credentials! Valid form should be 'sip:user@host:port'");
        }
    }

    /**
     * Writes under stateLock so getRegistrationStatus, which reads under the same lock, sees the
     * latest value from any thread.
     */
    static void setRegistrationStatus(VoiceService service, int status) {
        synchronized (service.stateLock) {
            service.registrationStatus = status;
        }
    }

    /**
     * Does nothing if the stack is already started. Otherwise the steps must run in order:
     * libCreate, then libInit with the config, then transports and codec priorities (which need an
     * initialised library), then libStart. Any exception in the outer block rolls back: the
     * endpoint is destroyed and deleted, the field is nulled so the next call builds a fresh one,
     * and started stays false.
     */
    static void initEndpoint(VoiceService service) {
        if (!service.started) {
            try {
                service.endpoint = new Endpoint();
                service.endpoint.libCreate();
                service.checkPjsuaState();
                EpConfig config = new EpConfig();
                // Verbose logging needs both the remote feature flag and the local diagnostics
                // preference; with either off, file and console log levels drop from 5 to 1.
                boolean verboseLogging = service.session.config.features.sipDebugLogging
                        && PushPreferences.isDiagnosticsEnabled(service);
                LogConfig logConfig = config.getLogConfig();
                logConfig.setLevel(verboseLogging ? 5L : 1L);
                logConfig.setConsoleLevel(verboseLogging ? 5L : 1L);
                logConfig.setMsgLogging(pj_constants_.PJ_TRUE.swigValue());
                // Clears only the CR and newline bits of the current decoration mask and keeps
                // every other decoration flag.
                logConfig.setDecor(logConfig.getDecor() & ~(pj_log_decoration.PJ_LOG_HAS_CR.swigValue()
                        | pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue()));
                UaConfig uaConfig = config.getUaConfig();
                uaConfig.setUserAgent("OnTalkAndroid/" + service.endpoint.libVersion().getFull() + "/7094/4d4afb6");
                uaConfig.setNatTypeInSdp(0);
                uaConfig.setMwiUnsolicitedEnabled(true);
                MediaConfig medConfig = config.getMedConfig();
                medConfig.setClockRate(service.clockRate);
                medConfig.setSndClockRate(0L);
                // Mono audio with 20 ms frames; at the 16000 Hz clock rate that is 16000 × 0.02 =
                // 320 samples per frame.
                medConfig.setChannelCount(1L);
                medConfig.setAudioFramePtime(20L);
                medConfig.setHasIoqueue(true);
                medConfig.setQuality(4L);
                medConfig.setNoVad(true);
                medConfig.setIlbcMode(30L);
                medConfig.setEcOptions(2L);
                // These brands get a long echo canceller tail
                if (Build.BRAND.equalsIgnoreCase("lge") || Build.BRAND.equalsIgnoreCase("xiaomi")) {
                    medConfig.setEcTailLen(1000L);
                } else {
                    medConfig.setEcTailLen(0L);
                }
                medConfig.setJbInit(200);
                medConfig.setJbMax(1000);
                medConfig.setSndAutoCloseTime(1);
                // The native video preview is enabled only when the video feature flag is on and
                // the session reports video support.
                medConfig.setVidPreviewEnableNative(service.session.config.features.videoCallsEnabled
                        && service.session.videoSupported);
                service.endpoint.libInit(config);
                service.checkPjsuaState();
                // Transports are created only when tlsSettings is present. Without one the stack
                // starts with no SIP transport.
                if (service.tlsSettings != null) {
                    TransportConfig transportConfig = new TransportConfig();
                    switch (service.tlsSettings.transportType) {
                        case 1:
                            service.endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, transportConfig);
                            break;
                        case 2:
                            service.endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TCP, transportConfig);
                            break;
                        case 3: {
                            TlsConfig tlsConfig = new TlsConfig();
                            tlsConfig.setPassword(new String(service.tlsSettings.password));
                            tlsConfig.setCaListFile(service.tlsSettings.caListFile);
                            tlsConfig.setCertFile(service.tlsSettings.certFile);
                            tlsConfig.setPrivKeyFile(service.tlsSettings.privateKeyFile);
                            // TLS 1.2 with mutual authentication: a client certificate is required
                            // and both client and server certificates are verified.
                            tlsConfig.setMethod(pjsip_ssl_method.PJSIP_TLSV1_2_METHOD);
                            tlsConfig.setRequireClientCert(true);
                            tlsConfig.setVerifyClient(true);
                            tlsConfig.setVerifyServer(true);
                            tlsConfig.setUseSmartcard(service.tlsSettings.useSmartcard);
                            // Restricts the TLS handshake to this fixed list of cipher suite ids,
                            // which is handed to pjsip unchanged.
                            IntVector ciphers = new IntVector();
                            ciphers.add(49196);
                            ciphers.add(49188);
                            ciphers.add(49162);
                            ciphers.add(49200);
                            ciphers.add(49192);
                            ciphers.add(49172);
                            ciphers.add(61);
                            ciphers.add(53);
                            tlsConfig.setCiphers(ciphers);
                            transportConfig.setTlsConfig(tlsConfig);
                            // With IPv6 enabled, a TLS6 transport is created first, its id becomes
                            // the account's primary transport and ipv6Preferred is set. A plain
                            // TLS transport is always created afterwards and stored as the
                            // fallback. If account is null, both transport ids are dropped.
                            if (service.session.config.features.ipv6Enabled) {
                                int tls6TransportId = service.endpoint.transportCreate(
                                        pjsip_transport_type_e.PJSIP_TRANSPORT_TLS6, transportConfig);
                                if (service.account != null) {
                                    service.account.transportId = tls6TransportId;
                                    service.account.ipv6Preferred = true;
                                }
                            } else if (service.account != null) {
                                service.account.ipv6Preferred = false;
                            }
                            int tlsTransportId = service.endpoint.transportCreate(
                                    pjsip_transport_type_e.PJSIP_TRANSPORT_TLS, transportConfig);
                            if (service.account != null) {
                                service.account.fallbackTransportId = tlsTransportId;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // Every video codec gets encode and decode formats of 480 × 720. Any exception is
                // swallowed here so a video problem cannot abort the audio stack start.
                if (service.session.config.features.videoCallsEnabled && service.session.videoSupported) {
                    try {
                        CodecInfoVector videoCodecs = service.endpoint.videoCodecEnum();
                        for (int index = 0; index < videoCodecs.size(); index++) {
                            CodecInfo info = videoCodecs.get(index);
                            info.getCodecId();
                            info.getDesc();
                            info.getPriority();
                            VidCodecParam videoCodecParam = service.endpoint.getVideoCodecParam(info.getCodecId());
                            logVideoCodecParam(videoCodecParam);
                            videoCodecParam.getEncFmt().setWidth(480L);
                            videoCodecParam.getEncFmt().setHeight(720L);
                            videoCodecParam.getDecFmt().setWidth(480L);
                            videoCodecParam.getDecFmt().setHeight(720L);
                            service.endpoint.setVideoCodecParam(info.getCodecId(), videoCodecParam);
                            info.getCodecId();
                            info.getDesc();
                            info.getPriority();
                            logVideoCodecParam(service.endpoint.getVideoCodecParam(info.getCodecId()));
                        }
                    } catch (Exception e) {
                    }
                }
                try {
                    service.logCodecs();
                    // A saved priority list is stored as a JSON string and parsed with Gson into
                    // CodecPriority entries. An empty or missing value falls back to the static
                    // table.
                    String savedPriorities = PushPreferences.getStringPreference(service, 2131363073, null);
                    List priorities;
                    if (TextUtils.isEmpty(savedPriorities)) {
                        priorities = null;
                    } else {
                        Type type = new CodecPriorityListType().type;
                        Gson gson = new Gson();
                        priorities = (List) (savedPriorities == null ? null
                                : gson.fromJson(new StringReader(savedPriorities), type));
                    }
                    if (priorities != null) {
                        // Each saved entry is applied by codec id, with its priority narrowed to
                        // short. Codecs that are not in the saved list keep their current
                        // priority.
                        for (CodecPriority codecPriority : (List<CodecPriority>) priorities) {
                            service.endpoint.codecSetPriority(codecPriority.codecId, (short) codecPriority.priority);
                        }
                    } else {
                        service.applyCodecPriorities();
                    }
                    service.logCodecs();
                } catch (Exception e) {
                }
                service.endpoint.libStart();
                service.checkPjsuaState();
                // started is set only after libStart. An exception from the status broadcast still
                // lands in the catch below, which tears the stack down and resets started to
                // false.
                service.started = true;
                service.callListener.sendStackStatus(true);
            } catch (Exception e) {
                // libDestroy errors are ignored so that delete always runs and the field is
                // cleared, letting the next initEndpoint start from scratch.
                if (service.endpoint != null) {
                    try {
                        service.endpoint.libDestroy();
                    } catch (Exception destroyError) {
                    }
                    service.endpoint.delete();
                    service.endpoint = null;
                }
                service.started = false;
            }
        }
    }

    /**
     * Stores the new mode only when it differs; nothing else reacts here. startAudioSession and
     * onCallRemoved read it later.
     */
    static void setAudioMode(VoiceService service, int mode) {
        if (service.audioMode != mode) {
            service.audioMode = mode;
        }
    }

    /**
     * Acts only when a current call exists (getNetworkType is not -1) and posts the headset change
     * for that call to the handler.
     */
    static void onHeadsetStateChanged(VoiceService service, boolean plugged) {
        int callId;
        if ((callId = service.getNetworkType()) != -1) {
            HeadsetChangedTask task = new HeadsetChangedTask(service, callId, plugged);
            service.handler.post(task);
        }
    }

    static void setMediaState(VoiceService service, int state) {
        if (service.mediaState != state) {
            service.mediaState = state;
        }
    }

    /**
     * After storing the value, state 0 posts a task with false and state 2 posts one with true for
     * the current call; other values post nothing. Unlike setAudioMode, the task is posted even
     * when the state did not change.
     */
    static void setScoState(VoiceService service, int state) {
        if (service.scoState != state) {
            service.scoState = state;
        }
        if (service.scoState == 0) {
            int callId;
            if ((callId = service.getNetworkType()) != -1) {
                DisconnectOrUpdateTask task = new DisconnectOrUpdateTask(service, callId, false);
                service.handler.post(task);
            }
            return;
        }
        int callId;
        if (service.scoState == 2 && (callId = service.getNetworkType()) != -1) {
            DisconnectOrUpdateTask task = new DisconnectOrUpdateTask(service, callId, true);
            service.handler.post(task);
        }
    }

    static void restoreSavedAudioState(VoiceService service, AudioState state) {
        service.restoreAudioState(state);
    }

    /**
     * Runs only if started. It deletes the account and calls (ignoring errors), destroys and
     * deletes the library, broadcasts the stack as down, releases the Wi-Fi lock, clears the
     * pending call notification, restores audio and drops focus. An exception skips the remaining
     * steps, but the finally block always clears started and endpoint.
     */
    static void shutdownEndpoint(VoiceService service) {
        if (service.started) {
            service.checkPjsuaState();
            try {
                service.deleteActiveCall();
            } catch (Exception e) {
            }
            try {
                // Runs a garbage collection before libDestroy, so unreachable pjsua2 wrapper
                // objects are collected while the library they wrap still exists.
                Runtime.getRuntime().gc();
                service.endpoint.libDestroy();
                service.endpoint.delete();
                service.checkPjsuaState();
                service.endpoint = null;
                service.callListener.sendStackStatus(false);
                if (service.wifiLock != null && service.wifiLock.isHeld()) {
                    service.wifiLock.release();
                }
                NotificationHelper helper = service.notifier;
                helper.pendingCallIntent = null;
                Dispatcher.forTalk(helper.talk).dispatch(4097);
                if (service.savedAudioState != null) {
                    service.restoreAudioState(service.savedAudioState);
                    service.savedAudioState = null;
                }
                service.abandonAudioFocus();
            } catch (Exception e) {
                return;
            } finally {
                service.started = false;
                service.endpoint = null;
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ((AppComponentHost) this.getApplicationContext()).getConfiguration().inject(this);
        // On API 26 and later, the old "channel_id_voice" channel is deleted and two channels are
        // created, one with importance 3 (default) and one with importance 4 (high) for incoming
        // calls.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) this.notifier.talk.getSystemService("notification");
            if (notificationManager != null) {
                notificationManager.deleteNotificationChannel("channel_id_voice");
            }

            this.notifier.createChannel(NotificationChannelSpec.CHANNEL_VOICE.channelId, this.getString(2131362477), this.getString(2131362474), NotificationChannelSpec.CHANNEL_VOICE.channelGroup.groupId, 3);
            this.notifier.createChannel(NotificationChannelSpec.CHANNEL_VOICE_INCOMING_CALL.channelId, this.getString(2131362476), this.getString(2131362475), NotificationChannelSpec.CHANNEL_VOICE_INCOMING_CALL.channelGroup.groupId, 4);
        }

        // The service enters the foreground before registering receivers or posting audio setup.
        this.startForeground(NotificationHelper.getMessageNotificationId(), this.notifier.getForegroundNotification());
        HeadsetPlugReceiver plugReceiver = this.headsetReceiver;
        int sdkInt = Build.VERSION.SDK_INT;
        this.registerReceiver(plugReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
        // A single receiver covers Bluetooth adapter state, Bluetooth connection state and SCO
        // audio state updates.
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        bluetoothFilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        bluetoothFilter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
        this.registerReceiver(this.bluetoothReceiver, bluetoothFilter);
        AudioInitTask initTask = new AudioInitTask(this);
        this.handler.post(initTask);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Returns 1, START_STICKY, so the system recreates the service after killing it.
        return 1;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returns the same LocalBinder every time; in-process clients reach the service through
        // it.
        return this.binder;
    }

    @Override
    public final void onDestroy() {
        // Listening with event mask 0 stops all phone state updates to this listener. The
        // receivers registered in onCreate are unregistered so they do not outlive the service.
        this.telephonyManager.listen(this.phoneStateListener, 0);
        CallStateReceiver receiver = this.networkCallback;
        BroadcastHub.getInstance((Context) this).unregister(receiver);
        this.unregisterReceiver(this.headsetReceiver);
        this.unregisterReceiver(this.bluetoothReceiver);
        // The audio route reset is posted before super.onDestroy, so it runs later on the handler
        // thread.
        AudioRouteResetTask resetTask = new AudioRouteResetTask(this);
        this.handler.post(resetTask);
        super.onDestroy();
    }

    @Override
    protected final void onScreenOn() {
        // Acts only when signed in with SSO. With a valid token and no registration (status not
        // 200), it posts a restart and then an account setup; the handler runs them in posting
        // order. With an invalid token it posts only the restart; other token states do nothing.
        if (this.sessionManager.isSignedIn() && this.session.ssoEnabled) {
            if (this.registrationState.getTokenStatus() == SsoState.VALID) {
                if (this.getRegistrationStatus() != 200) {
                    RestartServiceTask restartTask = new RestartServiceTask(this);
                    this.handler.post(restartTask);
                    AccountSetupRunnable setupTask = new AccountSetupRunnable(this);
                    this.handler.post(setupTask);
                }
            } else if (this.registrationState.getTokenStatus() == SsoState.INVALID) {
                RestartServiceTask restartTask = new RestartServiceTask(this);
                this.handler.post(restartTask);
            }
        }

    }

    @Override
    protected final void onScreenOff() {
    }

    @Override
    protected final void onNetworkChanged(int networkEvent) {
        // The network event is converted through NetworkEventMap.CASES at index event − 1, so
        // events start at 1 and must lie within that table. Cases 1, 2 and 3 each post a restart
        // followed by an account setup; other mapped values are ignored.
        switch (NetworkEventMap.CASES[networkEvent - 1]) {
            case 1: {
                RestartServiceTask restartTask = new RestartServiceTask(this);
                this.handler.post(restartTask);
                AccountSetupRunnable setupTask = new AccountSetupRunnable(this);
                this.handler.post(setupTask);
                return;
            }
            case 2: {
                RestartServiceTask restartTask = new RestartServiceTask(this);
                this.handler.post(restartTask);
                AccountSetupRunnable setupTask = new AccountSetupRunnable(this);
                this.handler.post(setupTask);
                return;
            }
            case 3: {
                RestartServiceTask restartTask = new RestartServiceTask(this);
                this.handler.post(restartTask);
                AccountSetupRunnable setupTask = new AccountSetupRunnable(this);
                this.handler.post(setupTask);
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected final void onAppStateChanged(Intent intent) {
        // Enum.valueOf throws if the extra is missing or names no AppState. Only SIGNING_OUT
        // triggers a restart.
        Enum appState = AppState.valueOf(intent.getStringExtra("com.renviro.talk.extras.APP_STATE"));
        if (appState == AppState.SIGNING_OUT) {
            RestartServiceTask restartTask = new RestartServiceTask(this);
            this.handler.post(restartTask);
        }
    }

    @Override
    protected final void onSsoStateChanged(Intent intent) {
        // Only for a signed-in user: a VALID token posts an account setup and an INVALID one posts
        // a restart; any other state does nothing. Exceptions while posting are swallowed.
        if (this.sessionManager.isSignedIn()) {
            Enum tokenState = SsoState.valueOf(intent.getStringExtra("com.renviro.talk.extras.SSO_STATE"));
            if (tokenState == SsoState.VALID) {
                try {
                    AccountSetupRunnable setupTask = new AccountSetupRunnable(this);
                    this.handler.post(setupTask);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            if (tokenState == SsoState.INVALID) {
                try {
                    RestartServiceTask restartTask = new RestartServiceTask(this);
                    this.handler.post(restartTask);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    public final int getRegistrationStatus() {
        synchronized (this.stateLock) {
            return this.registrationStatus;
        }
    }

    /**
     * Returns the id of the first call in the registry's key order, or -1 when there is no
     * account, no registry or no call. If the first key maps to null, it broadcasts that id as
     * disconnected and returns -1. Only that first entry is examined, and callers treat it as the
     * current call.
     */
    public final int getNetworkType() {
        if (this.account == null) {
            return -1;
        }
        if (this.callRegistry == null) {
            return -1;
        }
        Iterator iterator = this.callRegistry.calls.keySet().iterator();
        if (iterator.hasNext()) {
            Integer callKey = (Integer) iterator.next();
            SipAccount registry = this.callRegistry;
            int callId = callKey;
            VoipCall call = (VoipCall) registry.calls.get(callId);
            if (call == null) {
                this.callListener.sendCallState(callKey.intValue(), pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue(), 0L);
                return -1;
            }
            return call.getId();
        }
        return -1;
    }

    /**
     * Returns -1 for a missing account, registry or call, or for a call that has not connected yet
     * (connectTime -1). Every successful lookup also rebroadcasts the call's hold, mute, speaker,
     * Bluetooth and recording flags. Example: connectTime 10000 and elapsedRealtime 75000 give
     * 65000 ms.
     */
    public final long getCallDurationMs(int callId) {
        long result = -1L;
        if (account == null) {
            return result;
        } else if (callRegistry == null) {
            return result;
        } else {
            VoipCall call;
            if (callRegistry == null) {
                call = null;
            } else {
                call = (VoipCall) callRegistry.calls.get(callId);
            }
            if (call == null) {
                callListener.sendCallState(callId, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue(), 0L);
                return result;
            } else {
                callListener.sendCallFeatureState(callId, call.onHold, call.muted, call.speakerOn, call.bluetoothOn, call.recording);
                if (call.connectTime == -1L) {
                    return result;
                } else {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    result = elapsedRealtime - call.connectTime;
                    return result;
                }
            }
        }
    }

    /**
     * Each call is marked as a local hangup before hangup, so its later disconnect is treated as
     * local. Hangup errors are ignored. A null entry broadcasts that id as disconnected and
     * returns, which leaves any remaining calls untouched.
     */
    final void hangUpAllCalls() {
        if (this.callRegistry == null) {
            return;
        }
        Set callIds = this.callRegistry.calls.keySet();
        if (callIds.isEmpty()) {
            return;
        }
        for (Integer callKey : (Set<Integer>) callIds) {
            int callId = callKey;
            VoipCall call;
            if (this.callRegistry == null) {
                call = null;
            } else {
                call = (VoipCall) this.callRegistry.calls.get(callId);
            }
            if (call == null) {
                this.callListener.sendCallState(callId, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue(), 0L);
                return;
            }
            CallOpParam param;
            try {
                call.localHangup = true;
                param = new CallOpParam();
            } catch (Exception e) {
                this.callListener.sendCallState(callId, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue(), 0L);
                continue;
            }
            try {
                call.hangup(param);
            } catch (Exception e) {
            }
        }
    }

    final void showCallActivity(boolean incoming, String remoteUri, int callId) {
        Intent callIntent = new Intent(this, VoiceCallActivity.class);
        // The action is always OUTGOING_VOICE_CALL, and remoteUri fills both the display name and
        // remote URI extras; the activity resolves its display itself.
        callIntent.setAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.OUTGOING_VOICE_CALL.name());
        callIntent.setFlags(1006895104);
        callIntent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), callId);
        callIntent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.DISPLAY_NAME.name(), remoteUri);
        callIntent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.REMOTE_URI.name(), remoteUri);
        this.startActivity(callIntent);
        // The notification uses the resolved contact or group title, or a fixed string resource
        // when resolveDisplayName returns empty.
        String displayName = this.resolveDisplayName(remoteUri);
        if (!TextUtils.isEmpty(displayName)) {
            this.notifier.showCallEnded(displayName, callIntent);
            return;
        }
        this.notifier.showCallEnded(this.getString(2131362869), callIntent);
    }

    /**
     * The checks run in this order and the first failure throws: no connectivity (4), not
     * registered (3), phone call active (1), microphone busy (2). The microphone probe blocks for
     * about 500 ms on the calling thread. Only after all checks pass is the call posted to the
     * handler with the current server time.
     */
    public final void placeCall(String remoteUri) throws ErrorCodeException {
        if (!SmartCardReader.isNetworkAvailable((Context) this)) {
            throw new ErrorCodeException(4, "No connectivity");
        } else if (this.getRegistrationStatus() != 200) {
            throw new ErrorCodeException(3, "Not registered");
        } else {
            // getCallState returns 0 only when the telephony state is idle, so ringing or off-hook
            // both block the call.
            boolean gsmCallActive = this.telephonyManager.getCallState() != 0;
            if (gsmCallActive) {
                throw new ErrorCodeException(1, "GSM call ongoing");
            } else if (this.isMicInUse()) {
                throw new ErrorCodeException(2, "Mic in use");
            } else {
                long serverTime = PushPreferences.getServerTime((Context) this);
                MakeCallTask callTask = new MakeCallTask(this, remoteUri, serverTime);
                this.handler.post(callTask);
            }
        }
    }

    /**
     * Vibration is cancelled first. The player is stopped only if playing, then reset and
     * released. The finally block nulls the field even when release throws, so a broken player is
     * never reused.
     */
    final void releaseRingtone() {
        if (this.vibrator.hasVibrator()) {
            this.vibrator.cancel();
        }

        try {
            if (this.ringtonePlayer != null) {
                if (this.ringtonePlayer.isPlaying()) {
                    this.ringtonePlayer.stop();
                }

                this.ringtonePlayer.reset();
                this.ringtonePlayer.release();
            }
        } catch (Exception e) {
            return;
        } finally {
            this.ringtonePlayer = null;
        }

    }

    public final void hangUpCall(int callId) {
        VoipCall call;
        if (this.callRegistry == null) {
            call = null;
        } else {
            call = (VoipCall) this.callRegistry.calls.get(callId);
        }
        if (call == null) {
            // An unknown id is broadcast as disconnected, so a client holding a stale call id
            // drops it instead of waiting.
            this.callListener.sendCallState(callId, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue(), 0L);
            return;
        }
        call.endCall();
    }

    /**
     * A single-value source is mapped through DelayedConnector, moved onto subscribeScheduler,
     * then observed on the main-thread scheduler with the standard buffer size. The listener
     * receives the result list, the error or the completion through the three adapters. Both
     * scheduling branches handle sources that already carry a scheduler differently from plain
     * ones.
     */
    final void fetchParticipantsAsync(String conferenceId, boolean callIssuer, ResultCallback2<List<ConversationInfoView>> listener) {
        CurrentTimeTask task = CurrentTimeTask.INSTANCE;
        Observable observable = Observable.wrap(new CallableFlow(task));
        DelayedConnector callable = new DelayedConnector(this, conferenceId, callIssuer);
        Observable mapped = Observable.wrap(new ObservableMap(observable, callable));
        Scheduler workScheduler = this.subscribeScheduler;
        Observable subscribed;
        if (mapped instanceof ScheduledObservable) {
            subscribed = ((ScheduledObservable) mapped).schedule(workScheduler);
        } else {
            subscribed = Observable.wrap(new ObservableObserveOn(mapped, workScheduler));
        }

        Scheduler mainScheduler = Schedulers2.mainThread();
        int bufferSize = BufferConfig.BUFFER_SIZE;
        Observable observed;
        if (subscribed instanceof ScheduledObservable) {
            observed = ((ScheduledObservable) subscribed).schedule(mainScheduler);
        } else {
            ObserveScheduler operator = new ObserveScheduler(mainScheduler, bufferSize);
            observed = Observable.wrap(new ObservableLift(subscribed.source, operator));
        }

        ListSubscriberAction action = new ListSubscriberAction(listener);
        ErrorConsumer3 consumer = new ErrorConsumer3(listener);
        ListenerReleaseAdapter adapter = new ListenerReleaseAdapter(listener);
        observed.subscribe(action, consumer, adapter);
    }

    /**
     * Blocks on a synchronous HTTP call, so it must not run on the main thread. participantIds is
     * cleared before the request, so after a failure it stays empty and getParticipant returns
     * null for everyone. A non-2xx status or a null body throws, and every error is rethrown
     * wrapped.
     */
    final ArrayList getParticipants(String conferenceId, boolean callIssuer) {
        ArrayList result;

        synchronized (this.participantsLock) {
            try {
                this.participantIds.clear();
                retrofit2.Response apiResponse = this.sessionManager.createSsoApi(GroupApi.class)
                        .getConferenceCallParticipants(conferenceId).execute();
                okhttp3.Response httpResponse = apiResponse.raw();
                // Only codes 200 to 299 pass; for example 204 succeeds and 304 or 401 throw.
                boolean successful = httpResponse.code() >= 200 && httpResponse.code() < 300;
                if (!successful) {
                    throw new Exception("Failed retrieving call participants error " + apiResponse.raw().code());
                }

                result = new ArrayList();
                ConferenceParticipants participants = (ConferenceParticipants) apiResponse.body();
                if (participants == null) {
                    throw new Exception("Empty call participants");
                }

                List participantList = participants.participants;
                // The issuer of the call sorts participants with the descending comparator and
                // everyone else with the ascending one, which sets the order the UI receives.
                if (callIssuer) {
                    DescendingPriorityComparator descendingComparator = new DescendingPriorityComparator(this);
                    Collections.sort(participantList, descendingComparator);
                } else {
                    AscendingPriorityComparator ascendingComparator = new AscendingPriorityComparator(this);
                    Collections.sort(participantList, ascendingComparator);
                }

                // Participants with no roster entry for this conference are skipped. The result
                // and participantIds therefore hold the same entries in the same order.
                for (ConferenceParticipants.SortableEntry participant : (List<ConferenceParticipants.SortableEntry>) participantList) {
                    ConversationInfoView chatItem = this.roster.getParticipantByJid(conferenceId, participant.jid);
                    if (chatItem != null) {
                        result.add(chatItem);
                        this.participantIds.add(chatItem.getUuid());
                    }
                }
            } catch (Throwable throwable) {
                throw Exceptions.wrap(throwable);
            }
        }
        return result;
    }

    /**
     * Each participant id is emitted and mapped through ServiceCallAdapter for this conversation;
     * null results are filtered out before scheduling. Work runs on subscribeScheduler and
     * delivery happens on the main thread, with each item, error and completion forwarded to the
     * listener.
     */
    final void lookupContacts(String conversationId, List<String> participants, ResultCallback2<ConversationInfoView> listener) {
        ListObservableCallable callable = new ListObservableCallable(participants);
        Observable observable = Observable.wrap(new CallableFlow(callable));
        ServiceCallAdapter adapter = new ServiceCallAdapter(this, conversationId);
        Observable mapped = Observable.wrap(new ObservableMap(observable, adapter));
        NonNullCheckFunction nonNullCheck = NonNullCheckFunction.INSTANCE;
        Observable filtered = Observable.wrap(new FilterFlow(mapped, nonNullCheck));
        Scheduler workScheduler = this.subscribeScheduler;
        Observable subscribed;
        if (filtered instanceof ScheduledObservable) {
            subscribed = ((ScheduledObservable) filtered).schedule(workScheduler);
        } else {
            subscribed = Observable.wrap(new ObservableObserveOn(filtered, workScheduler));
        }

        Scheduler mainScheduler = Schedulers2.mainThread();
        int bufferSize = BufferConfig.BUFFER_SIZE;
        Observable observed;
        if (subscribed instanceof ScheduledObservable) {
            observed = ((ScheduledObservable) subscribed).schedule(mainScheduler);
        } else {
            ObserveScheduler operator = new ObserveScheduler(mainScheduler, bufferSize);
            observed = Observable.wrap(new ObservableLift(subscribed.source, operator));
        }

        CallConsumer consumer = new CallConsumer(listener);
        ThrowableConsumer throwableConsumer = new ThrowableConsumer(listener);
        CompletionAdapter2 completionAdapter = new CompletionAdapter2(listener);
        observed.subscribe(consumer, throwableConsumer, completionAdapter);
    }

    /**
     * Answers only for senders found by the last getParticipants call and returns null otherwise.
     * It shares participantsLock with the refill, so it never sees a half-filled list.
     */
    final ConversationInfo getParticipant(String groupId, String senderId) {
        synchronized (this.participantsLock) {
            try {
                boolean contained = this.participantIds.contains(senderId);
                if (!contained) {
                    return null;
                }
                return this.roster.getParticipantByJid(groupId, senderId);
            } catch (Throwable throwable) {
                throw Exceptions.wrap(throwable);
            }
        }
    }

    /**
     * An unknown id is broadcast as disconnected and returns null. Otherwise the window is read
     * under stateLock, which guards the field written by another thread.
     */
    public final VideoWindow getVideoWindow(int callId) {
        VoipCall call;
        if (this.callRegistry == null) {
            call = null;
        } else {
            call = (VoipCall) this.callRegistry.calls.get(callId);
        }
        if (call == null) {
            this.callListener.sendCallState(callId, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue(), 0L);
            return null;
        }
        VideoWindow window;
        synchronized (this.stateLock) {
            window = call.videoWindow;
        }
        return window;
    }

    /**
     * Same lookup rule as getVideoWindow: an unknown id is broadcast as disconnected and returns
     * null, and the preview is read under stateLock.
     */
    public final VideoPreview getVideoPreview(int callId) {
        VoipCall call;
        if (this.callRegistry == null) {
            call = null;
        } else {
            call = (VoipCall) this.callRegistry.calls.get(callId);
        }
        if (call == null) {
            this.callListener.sendCallState(callId, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue(), 0L);
            return null;
        }
        VideoPreview preview;
        synchronized (this.stateLock) {
            preview = call.videoPreview;
        }
        return preview;
    }

    final void startAudioSession(boolean speakerOn) {
        // The inactivity timer stays off for the whole call; onCallRemoved starts it again.
        this.sessionManager.cancelInactivityTimer();
        if (this.savedAudioState == null) {
            this.savedAudioState = this.saveAudioState();
        }

        this.audioManager.setSpeakerphoneOn(speakerOn);
        // Mode 3 is MODE_IN_COMMUNICATION. Focus is requested for stream 0, the voice call stream;
        // requestAudioFocus skips the request if focus is already held.
        this.audioManager.setMode(3);
        this.requestAudioFocus(0);
        WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            NetworkInfo.DetailedState detailedState = WifiInfo.getDetailedStateOf(connectionInfo.getSupplicantState());
            // The Wi-Fi lock is taken only while Wi-Fi is obtaining an address or connected and
            // the lock is not already held, so repeated sessions do not stack acquisitions.
            if ((detailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR || detailedState == NetworkInfo.DetailedState.CONNECTED) && !this.wifiLock.isHeld()) {
                this.wifiLock.acquire();
            }
        }

        // SCO is started only for audio mode 12 with SCO state 2, and only if it is not already
        // on; errors are ignored.
        if (this.audioMode == 12 && this.scoState == 2) {
            try {
                if (!this.audioManager.isBluetoothScoOn()) {
                    this.audioManager.startBluetoothSco();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * The inactivity timer restarts on every removal. Wi-Fi lock, notification, saved audio state
     * and focus are released only when no calls remain. The SCO stop below runs after every
     * removal that matches the mode and state, not only the last one.
     */
    final void onCallRemoved(int removedCallId) {
        this.sessionManager.startInactivityTimer();
        if (this.callRegistry == null) {
            return;
        }
        this.callRegistry.removeCall(removedCallId);
        if (this.callRegistry.calls.size() == 0) {
            if (this.wifiLock != null && this.wifiLock.isHeld()) {
                this.wifiLock.release();
            }

            NotificationHelper helper = this.notifier;
            helper.pendingCallIntent = null;
            Dispatcher.forTalk(helper.talk).dispatch(4097);
            if (this.savedAudioState != null) {
                this.restoreAudioState(this.savedAudioState);
                this.savedAudioState = null;
            }

            this.abandonAudioFocus();
        }

        if (this.audioMode == 12 && this.scoState == 2) {
            try {
                if (this.audioManager.isBluetoothScoOn()) {
                    this.audioManager.stopBluetoothSco();
                }
            } catch (Exception e) {
            }
        }
    }

    final void logCodecs() {
        CodecInfoVector codecs = this.endpoint.codecEnum();

        for (int index = 0; index < codecs.size(); ++index) {
            CodecInfo info = codecs.get(index);
            info.getCodecId();
            info.getDesc();
            info.getPriority();
        }

    }

    /**
     * Example: "opus/48000/2" gets 254, "PCMU/8000/1" gets 0, and a codec not in the table also
     * gets 0. pjsua treats priority 0 as disabled, so with the default table only opus stays
     * enabled.
     */
    final void applyCodecPriorities() {
        CodecInfoVector codecs = this.endpoint.codecEnum();

        for (int index = 0; index < codecs.size(); ++index) {
            CodecInfo info = codecs.get(index);
            String codecId = info.getCodecId();
            if (CODEC_PRIORITIES.containsKey(codecId)) {
                this.endpoint.codecSetPriority(codecId, (short) ((Integer) CODEC_PRIORITIES.get(codecId)).intValue());
            } else {
                this.endpoint.codecSetPriority(codecId, (short) 0);
            }

            info.getCodecId();
        }

    }

    private static void logVideoCodecParam(VidCodecParam param) {
        param.getEncFmt().getWidth();
        param.getEncFmt().getHeight();
        param.getEncFmt().getAvgBps();
        param.getEncFmt().getMaxBps();
        param.getEncFmt().getFpsNum();
        param.getEncFmt().getFpsDenum();
        for (int index = 0; index < param.getEncFmtp().size(); index++) {
            param.getEncFmtp().get(index).getName();
            param.getEncFmtp().get(index).getVal();
        }
        param.getDecFmt().getWidth();
        param.getDecFmt().getHeight();
        param.getDecFmt().getAvgBps();
        param.getDecFmt().getMaxBps();
        param.getDecFmt().getFpsNum();
        param.getDecFmt().getFpsDenum();
        for (int index = 0; index < param.getDecFmtp().size(); index++) {
            param.getDecFmtp().get(index).getName();
            param.getDecFmtp().get(index).getVal();
        }
    }

    final void checkPjsuaState() {
        if (this.endpoint.libGetState().swigValue() != pjsua_state.PJSUA_STATE_NULL.swigValue() && this.endpoint.libGetState().swigValue() != pjsua_state.PJSUA_STATE_CREATED.swigValue() && this.endpoint.libGetState().swigValue() != pjsua_state.PJSUA_STATE_INIT.swigValue() && this.endpoint.libGetState().swigValue() != pjsua_state.PJSUA_STATE_STARTING.swigValue() && this.endpoint.libGetState().swigValue() != pjsua_state.PJSUA_STATE_RUNNING.swigValue()) {
            this.endpoint.libGetState().swigValue();
            pjsua_state.PJSUA_STATE_CLOSING.swigValue();
        }

    }

    /**
     * Nothing happens without an account. When a registry exists it is deleted and an unregistered
     * state is broadcast. The finally block nulls the registry even if delete throws, and that
     * exception then reaches the caller; shutdownEndpoint catches it.
     */
    final void deleteActiveCall() {
        if (this.account == null) {
            return;
        } else {
            if (this.callRegistry == null) {
                this.account.buildSipUri();
            } else {
                try {
                    this.account.buildSipUri();
                    this.callRegistry.delete();
                    this.account.buildSipUri();
                    this.callListener.sendRegistrationState(0, false);
                } finally {
                    this.callRegistry = null;
                }
            }

        }
    }

    /**
     * A bare id is lowercased, trimmed and given the session host with any port removed; for
     * example "Alice " with host "host:5222" becomes "alice@host". The normalized address is
     * looked up in the contact cache and then loaded. If no contact exists and the input starts
     * with the conference prefix, the local part after the prefix is used to find a group title.
     * Returns "" when nothing matches.
     */
    public final String resolveDisplayName(String userJidOrAddress) {
        String displayName = "";
        String address;
        if (!userJidOrAddress.contains("@")) {
            String host = this.session.host.split(":")[0];
            address = userJidOrAddress.toLowerCase().trim() + "@" + host;
        } else {
            address = userJidOrAddress.toLowerCase().trim();
        }

        VCardRepository cache = this.contactCache;
        String normalizedJid = JidUtils.normalize(address);
        ConversationInfoView contact = cache.cache.get(normalizedJid);
        if (contact == null) {
            contact = cache.loadContact(normalizedJid);
        }

        if (contact == null) {
            if (userJidOrAddress.startsWith(AppComponent.getConferencePrefix())) {
                String conversationId = JidUtils.extractLocal(userJidOrAddress.split(AppComponent.getConferencePrefix())[1]);
                RoomDetails groupChat = this.roster.getConversation(conversationId);
                if (groupChat != null) {
                    displayName = groupChat.getTitle();
                }
            }
        } else {
            displayName = contact.getTitle();
        }

        return displayName;
    }

    /**
     * Conference ids are ignored. For an unknown conversation it requires the user's own id,
     * fetches the contact if not stored (a failed fetch returns without creating anything), then
     * inserts a private joined conversation stamped with serverTime and a two-member list. For an
     * existing non-UUID conversation it re-adds both members only when setState changed at least
     * one row.
     */
    final void addParticipant(String participantId, long serverTime) {
        if (participantId.startsWith(AppComponent.getConferencePrefix())) {
            return;
        }
        String userId = this.sessionManager.jid;
        if (!roster.existsConversation(participantId)) {
            if (TextUtils.isEmpty(userId)) {
                throw new IllegalStateException("invalid user jid");
            }
            boolean participantStored = this.contactCache.isContactStored(participantId);
            if (!participantStored) {
                try {
                    this.roomLoader.fetchContactInfo2(participantId, true);
                } catch (Exception e) {
                    return;
                }
            }

            roster.insertConversation(participantId, null, participantId, Audience.PRIVATE, MembershipState.JOINED, ConversationMode.UNKNOWN, serverTime, serverTime, 0);
            ArrayList members = new ArrayList();
            members.add(userId);
            members.add(participantId);
            roster.addParticipants(participantId, members);
            roster.setParticipantsCount(participantId, members.size());
            return;
        }

        if (!MessageExtensions.isUuid(participantId) && roster.setState(participantId, MembershipState.JOINED) > 0) {
            ArrayList members = new ArrayList();
            members.add(userId);
            members.add(participantId);
            roster.addParticipants(participantId, members);
            roster.setParticipantsCount(participantId, members.size());
        }

    }

    /**
     * Captures mode, speakerphone and ringer mode, which are the three settings restoreAudioState
     * puts back.
     */
    final AudioState saveAudioState() {
        AudioState state = new AudioState();
        state.mode = this.audioManager.getMode();
        state.speakerphoneOn = this.audioManager.isSpeakerphoneOn();
        state.ringerMode = this.audioManager.getRingerMode();
        return state;
    }

    private void restoreAudioState(AudioState savedState) {
        this.audioManager.setMode(savedState.mode);
        this.audioManager.setSpeakerphoneOn(savedState.speakerphoneOn);
        // The ringer mode is restored only with Do Not Disturb access, because the platform can
        // refuse ringer changes without that access.
        boolean dndGranted = LinkBuilder.isDndAccessGranted(this);
        if (dndGranted) {
            this.audioManager.setRingerMode(savedState.ringerMode);
        }

    }

    /**
     * Does nothing while focus is held. On API 26 and later it builds a gain request (1 is
     * AUDIOFOCUS_GAIN) and keeps it for abandonAudioFocus. Streams 0 and 2 map to legacy stream
     * types, and any other value sets usage and content type 0. Older versions use the listener
     * form with the raw stream. Only result 1, granted, marks focus as held.
     */
    final void requestAudioFocus(int streamType) {
        if (!this.audioFocusHeld) {
            int focusResult;
            if (Build.VERSION.SDK_INT >= 26) {
                AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
                if (streamType == 0) {
                    attributesBuilder.setLegacyStreamType(0);
                } else if (streamType == 2) {
                    attributesBuilder.setLegacyStreamType(2);
                } else {
                    attributesBuilder.setUsage(0).setContentType(0);
                }

                this.audioFocusRequest = (new AudioFocusRequest.Builder(1)).setAudioAttributes(attributesBuilder.build()).setAcceptsDelayedFocusGain(false).build();
                focusResult = this.audioManager.requestAudioFocus(this.audioFocusRequest);
            } else {
                if (this.audioFocusListener == null) {
                    this.audioFocusListener = NoOpFocusListener.INSTANCE;
                }

                focusResult = this.audioManager.requestAudioFocus(this.audioFocusListener, streamType, 1);
            }

            if (focusResult == 1) {
                this.audioFocusHeld = true;
            }

        }
    }

    /**
     * The held flag is cleared only when the abandon result is 1. On API 26 and later with no
     * stored request, the result stays -1 and focus still counts as held.
     */
    final void abandonAudioFocus() {
        if (this.audioFocusHeld) {
            int abandonResult = -1;
            if (Build.VERSION.SDK_INT >= 26) {
                if (this.audioFocusRequest != null) {
                    abandonResult = this.audioManager.abandonAudioFocusRequest(this.audioFocusRequest);
                    this.audioFocusRequest = null;
                }
            } else {
                abandonResult = this.audioManager.abandonAudioFocus(this.audioFocusListener);
                this.audioFocusListener = null;
            }

            if (abandonResult == 1) {
                this.audioFocusHeld = false;
            }
        }

    }

    // The microphone counts as busy unless a short recording returns data
    final boolean isMicInUse() {
        // 16 is mono input and 2 is 16-bit PCM, the same format the recorder opens below, with
        // twice the minimum buffer.
        int minBufferSize = AudioRecord.getMinBufferSize((int) this.clockRate, 16, 2);
        boolean inUse = true;
        AudioRecord record = null;
        try {
            record = new AudioRecord(0, (int) this.clockRate, 16, 1, minBufferSize * 2);
            record.getState();
            record.startRecording();
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
            }
            // At most 2 samples are read after the 500 ms wait; for example a minimum buffer of
            // 1280 still reads just 2. Any exception leaves inUse true and releases the recorder.
            if (minBufferSize >= 2) {
                minBufferSize = 2;
            }
            int read = record.read(new short[minBufferSize], 0, minBufferSize);
            record.stop();
            record.release();
            if (read > 0) {
                inUse = false;
            }
        } catch (Exception e) {
            if (record != null) {
                record.release();
            }
        }
        return inUse;
    }

    /**
     * Loads five native libraries in a fixed order. The first failure becomes a RuntimeException,
     * and the libraries after it are not loaded.
     */
    static void loadNativeLibraries() {
        try {
            System.loadLibrary("cryptox");
        } catch (UnsatisfiedLinkError e) {
            throw new RuntimeException(e);
        }
        try {
            System.loadLibrary("sslx");
        } catch (UnsatisfiedLinkError e) {
            throw new RuntimeException(e);
        }
        try {
            System.loadLibrary("openh264");
        } catch (UnsatisfiedLinkError e) {
            throw new RuntimeException(e);
        }
        try {
            System.loadLibrary("pjsua2");
        } catch (UnsatisfiedLinkError e) {
            throw new RuntimeException(e);
        }
        try {
            System.loadLibrary("tbs_openssl_engine");
        } catch (UnsatisfiedLinkError e) {
            throw new RuntimeException(e);
        }
    }

    static {
        // Fills the error code map once at class load; the HTTP-style codes and the other numbers
        // share the same code space.
        ERROR_CODE_STRINGS.put(409, 2131296278);
        ERROR_CODE_STRINGS.put(604, 2131296279);
        ERROR_CODE_STRINGS.put(404, 2131296284);
        ERROR_CODE_STRINGS.put(403, 2131296283);
        ERROR_CODE_STRINGS.put(408, 2131296285);
        ERROR_CODE_STRINGS.put(480, 2131296286);
        ERROR_CODE_STRINGS.put(486, 2131296287);
        ERROR_CODE_STRINGS.put(603, 2131296291);
        ERROR_CODE_STRINGS.put(488, 2131296288);
        ERROR_CODE_STRINGS.put(500, 2131296289);
        ERROR_CODE_STRINGS.put(503, 2131296290);
        ERROR_CODE_STRINGS.put(606, 2131296292);
        ERROR_CODE_STRINGS.put(21, 2131296282);
        ERROR_CODE_STRINGS.put(666, 2131296293);
        ERROR_CODE_STRINGS.put(63, 2131296290);
        // Only opus gets a nonzero priority. The other entries are listed with 0, which matches
        // the default applyCodecPriorities gives any unlisted codec.
        CODEC_PRIORITIES = new HashMap();
        CODEC_PRIORITIES.put("speex/16000/1", 0);
        CODEC_PRIORITIES.put("speex/8000/1", 0);
        CODEC_PRIORITIES.put("speex/32000/1", 0);
        CODEC_PRIORITIES.put("iLBC/8000/1", 0);
        CODEC_PRIORITIES.put("GSM/8000/1", 0);
        CODEC_PRIORITIES.put("PCMU/8000/1", 0);
        CODEC_PRIORITIES.put("PCMA/8000/1", 0);
        CODEC_PRIORITIES.put("G722/16000/1", 0);
        CODEC_PRIORITIES.put("opus/48000/2", 254);
    }

    /**
     * Static forwarders like this one and findCallById give the task classes access to instance
     * operations through a service reference.
     */
    static void checkPjsuaState(VoiceService service) {
        service.checkPjsuaState();
    }

    static VoipCall findCallById(VoiceService service, int callId) {
        return getCall(service, callId);
    }

    final void ensureEndpoint() {
        checkPjsuaState();
    }

    final VoipCall findCall(int callId) {
        return getCall(this, callId);
    }

    /**
     * Reports the call's current state again through the call listener.
     */
    public final void refreshCall(int callId) {
        // Like the other public call operations below, this only posts a task and returns at once;
        // the work runs later on the handler thread in posting order.
        handler.post(new CallStateReportTask(this, callId));
    }

    public final void answerCall(int callId) {
        handler.post(new AnswerCallTask(this, callId));
    }

    public final void toggleMute(int callId) {
        handler.post(new MuteToggleTask(this, callId));
    }

    public final void setBluetoothSco(int callId, boolean enabled) {
        // Posts the same task setScoState uses, so a manual Bluetooth switch and an SCO state
        // change take one code path.
        handler.post(new DisconnectOrUpdateTask(this, callId, enabled));
    }

    public final void setSpeakerphone(int callId, boolean enabled) {
        handler.post(new SpeakerphoneTask(this, callId, enabled));
    }

    public final void toggleRecording(int callId) {
        handler.post(new RecordingToggleTask(this, callId));
    }

    /**
     * Snapshot of the device audio settings taken before a call, used by saveAudioState and
     * restoreAudioState.
     */
    final class AudioState {
        int mode;
        int ringerMode;
        boolean speakerphoneOn;
        private VoiceService service;

        private AudioState() {
            this.service = VoiceService.this;
        }
    }

    /**
     * Returned from onBind. It keeps both the enclosing instance and the service passed in; the
     * field initializer passes this, so both refer to the same service.
     */
    final class LocalBinder extends Binder {
        VoiceService service;
        final VoiceService boundService;

        LocalBinder(VoiceService boundService) {
            this.service = VoiceService.this;
            this.boundService = boundService;
        }
    }
}
