/*
 * Runs the full-screen video call screen. It reads the call ids and direction from the launching
 * intent and acts on an optional answer or decline launch action. It then wires the two WebRTC
 * renderers, the avatars and the buttons to the shared callManager's current peerCall. The remote
 * track is drawn in the large main renderer and the local track in the small one on top, and when
 * either side's video is off that side's avatar is loaded through Glide instead. Listeners and the
 * audio-state receiver hold this activity and call back through the public static helpers at the
 * end, which run the private refresh methods or post a status update onto the UI thread. Renderers
 * must be initialised in onCreate before tracks are bound, and the renderers, the receiver and the
 * broadcast listener are released in onDestroy.
 */
package com.renviro.ontalk.ui.webrtc;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.ontalk.R;

import java.lang.ref.WeakReference;
import java.util.UUID;

import app.core.AppComponent;
import app.core.AvatarKey;
import app.core.BroadcastHub;
import app.core.CallDirection;
import app.core.CallBroadcastActivityListener;
import app.core.CallBroadcasts.CallExtra;
import app.core.CallManager;
import app.core.CameraToggleClickListener;
import app.core.ChatRefreshClickListener;
import app.core.Contact;
import app.core.ConversationInfoView;
import app.core.ContactApi;
import app.core.ConversationBaseActivity;
import app.core.DataLoaderFactory;
import app.core.FinishClickListener;
import app.core.MicMuteClickListener;
import app.core.PeerCall.CallState;
import app.core.PeerCall.CloseReason;
import app.core.PeerCallStatusUpdater;
import app.core.PeerVideoToggleListener;
import app.core.ResultCallback2;
import app.core.HangUpClickListener;
import app.core.TrackVideoRenderer;
import app.core.VideoToggleClickListener;
import app.core.WebRtcAudioStateReceiver;

import org.webrtc.RendererCommon;
import org.webrtc.VideoTrack;
import com.bumptech.glide.Glide;

public class WebRtcPeerVideoActivity extends ConversationBaseActivity {

    @BindView(R.id.video_peer_content)
    public LinearLayout mStatusContainer;

    @BindView(R.id.video_peer_main_container)
    FrameLayout mMainLayoutContainer;

    @BindView(R.id.local_video_main)
    TrackVideoRenderer mMainSurfaceView;

    @BindView(R.id.iv_video_peer_main_avatar)
    ImageView mMainAvatarIv;

    @BindView(R.id.local_video_secondary)
    TrackVideoRenderer mSecondarySurfaceView;

    @BindView(R.id.iv_video_peer_small_avatar)
    ImageView mSecondaryAvatarIv;

    @BindView(R.id.tv_peer_call_status)
    public TextView mCallStatusTv;

    @BindView(R.id.img_minimize_btn)
    ImageButton mMinimizeBtn;

    @BindView(R.id.cron_call_duration)
    Chronometer mCallDuration;

    @BindView(R.id.iv_video_peer_secure_lock)
    public ImageView mSecureCallIv;

    @BindView(R.id.iv_video_peer_mic)
    ImageView mPeerMuteIv;

    @BindView(R.id.tv_peer_call_name)
    TextView mCalleeNameTv;

    @BindView(R.id.tv_peer_call_type)
    TextView mCallTypeTv;

    @BindView(R.id.video_peer_container)
    public LinearLayout mControlContainer;

    @BindView(R.id.fab_video_action_answer)
    public FloatingActionButton mAnswerCallBtn;

    @BindView(R.id.fab_video_action_end)
    public FloatingActionButton mEndCallBtn;

    @BindView(R.id.fab_video_toggle_bt)
    FloatingActionButton mBlueToothBtn;

    @BindView(R.id.fab_video_action_toggle_video)
    FloatingActionButton mToggleVideoBtn;

    @BindView(R.id.fab_video_action_toggle_mic)
    FloatingActionButton mToggleMicBtn;

    /**
     * Direction read from the intent; UNKNOWN makes onCreate finish the screen and picks the
     * unknown-status label.
     */
    private CallDirection callType;
    /**
     * Required: an empty call id makes onCreate finish the screen.
     */
    private String callId;
    /**
     * Also required; it is the key for the contact lookup, the main avatar load and the avatar
     * cache signature.
     */
    private String conversationId;
    /**
     * Set from the signed-in account's jid rather than from the intent; it is the key the small,
     * local avatar is loaded with.
     */
    private String peerId;
    /** True while the screen is paused; contact results that arrive then are dropped. */
    private boolean isPaused;
    private boolean hasHandledLaunch;
    private boolean isStarted;

    /**
     * Created lazily on the first avatar load that needs it; stays null if creation throws, and
     * the data loaders then receive null.
     */
    private ContactApi contactRepository;
    /**
     * Built with this activity at construction, registered in onCreate and unregistered from
     * BroadcastHub in onDestroy.
     */
    private final CallBroadcastActivityListener eventListener = new CallBroadcastActivityListener(this);
    /**
     * Registered in onCreate for Bluetooth adapter, headset connection and SCO audio state
     * changes, and unregistered in onDestroy.
     */
    private final WebRtcAudioStateReceiver bluetoothReceiver = new WebRtcAudioStateReceiver(this);

    /**
     * Receives the async contact lookup started in onCreate. It holds the activity weakly so a
     * lookup still running after the screen closes does not keep it in memory, and it ignores
     * results while the activity is gone or paused.
     */
    static final class CallStateListener implements ResultCallback2<ConversationInfoView> {
        private final WeakReference<WebRtcPeerVideoActivity> activityRef;

        CallStateListener(WebRtcPeerVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(ConversationInfoView result) {
            if (activityRef.get() == null || activityRef.get().isPaused) return;
            WebRtcPeerVideoActivity activity = activityRef.get();
            // A pinned conversation shows its trimmed title, or the Unknown label when the title
            // is blank (e.g. "  " trims to empty); a conversation that is not pinned gets the call
            // declined. A null result changes nothing.
            if (result != null) {
                if (result.isPinned()) {
                    String name = result.getTitle().trim();
                    if (TextUtils.isEmpty(name)) {
                        activity.mCalleeNameTv.setText(activity.getString(R.string
                                .Label_Unknown));
                    } else {
                        activity.mCalleeNameTv.setText(name);
                    }
                } else {
                    activity.callManager.declineCall();
                }
            }
        }

        @Override
        public final void onError(Throwable error) {
            // An error leaves the name view as it was.
            if (activityRef.get() == null || activityRef.get().isPaused) return;
        }

        @Override
        public final void onComplete() {}
    }

    /**
     * Optional action carried in the launch intent; NONE, like an absent extra, matches no case in
     * onCreate's switch and leaves the call as it is.
     */
    public enum LaunchAction {
        ANSWER, DECLINE, NONE
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the call screen show over the lock screen, wake the display and keep it on for the
        // whole call.
        getWindow().addFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        hasHandledLaunch = false;
        isStarted = false;

        setContentView(R.layout.activity_video_screen);
        ButterKnife.bind(this);


        Intent intent = getIntent();

        if (intent != null) {
            peerId = accountManager.jid;
            // Each extra key is this prefix plus the CallExtra constant name, for example
            // "com.renviro.talk.webrtc.peer.extras.CALL_ID".
            conversationId = intent.getStringExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CONVERSATION_ID.name());
            callId = intent.getStringExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CALL_ID.name());
            // When the CALL_TYPE extra is absent, fromCode receives the -1 default.
            callType = CallDirection.fromCode(intent.getIntExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CALL_TYPE.name(), -1));
            LaunchAction action = ((LaunchAction) intent.getSerializableExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.LAUNCH_ACTION.name()));
            // ANSWER opens the call screen and keeps this activity; DECLINE declines the call and
            // closes this screen.
            if (action != null) {
                switch (action) {
                    case ANSWER:
                        callManager.openCallScreen();
                        break;
                    case DECLINE:
                        callManager.declineCall();
                        finish();
                        break;
                }
            }
        }

        // finish only marks the activity to close; the rest of onCreate still runs with these
        // values.
        if (TextUtils.isEmpty(callId) || TextUtils.isEmpty(conversationId) || callType == CallDirection.UNKNOWN) {
            finish();
        }

        eventListener.register(this);

        // Both renderers share the peer connection factory's EGL context and must be initialised
        // here before bindVideoTracks, which skips any renderer that is not initialised.
        mMainSurfaceView.init(callManager.peerConnectionFactory.getEglBaseContext(), null);
        // The main renderer shows the remote video fitted whole inside the view.
        mMainSurfaceView.setZOrderMediaOverlay(true);
        mMainSurfaceView.setEnableHardwareScaler(true);
        mMainSurfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);

        mSecondarySurfaceView.init(callManager.peerConnectionFactory.getEglBaseContext(), null);
        // The small local preview is drawn on top of the main surface, mirrored, and cropped to
        // fill its frame.
        mSecondarySurfaceView.setZOrderOnTop(true);
        mSecondarySurfaceView.setEnableHardwareScaler(true);
        mSecondarySurfaceView.setMirror(true);
        mSecondarySurfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);

        if (callType == CallDirection.INCOMING) {
            mCallTypeTv.setText(R.string.Chat_Call_Screen_Call_Status_IncomingVideoCall);
        } else if (callType == CallDirection.OUTGOING) {
            mCallTypeTv.setText(R.string.Chat_Call_Screen_Call_Status_ConnectingVideoCall);
        } else {
            mCallTypeTv.setText(R.string.Chat_Call_Screen_Call_Status_Unknown);
        }

        // Tracks are bound first; the two update calls then set renderer and avatar visibility
        // from the track and peer flags.
        bindVideoTracks();
        // The name arrives later through CallStateListener, which may also decline the call.
        vCardRepository.loadContactAsync(conversationId, new CallStateListener(this));
        updateSecondaryView();
        updateMainView();

        // Each control gets a listener built with this activity; the listeners reach back into it
        // through the static helpers below.
        mMainLayoutContainer.setOnClickListener(new PeerVideoToggleListener(this));
        mToggleMicBtn.setOnClickListener(new CameraToggleClickListener(this));
        mToggleVideoBtn.setOnClickListener(new MicMuteClickListener(this));
        mEndCallBtn.setOnClickListener(new HangUpClickListener(this));
        mAnswerCallBtn.setOnClickListener(new ChatRefreshClickListener(this));
        mMinimizeBtn.setOnClickListener(new FinishClickListener(this));
        mBlueToothBtn.setOnClickListener(new VideoToggleClickListener(this));

        // Adapter state, headset connection and SCO audio updates all go to bluetoothReceiver so
        // the Bluetooth button can be refreshed.
        IntentFilter bluetoothStateFilter = new IntentFilter();
        bluetoothStateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothStateFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        bluetoothStateFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        registerReceiver(bluetoothReceiver, bluetoothStateFilter);

        // Initial status snapshot: with no peerCall it reports UNKNOWN direction, DISCONNECTED
        // state and -1 duration. Duration is milliseconds since connectStartTime, e.g. a start at
        // 10000 and now 75000 give 65000; a start of -1 means not yet connected and yields -1.
        CallDirection callDirection = callManager.peerCall != null ? callManager.peerCall.direction : CallDirection.UNKNOWN;
        CallState callState = callManager.peerCall != null ? callManager.peerCall.getState() : CallState.DISCONNECTED;
        long duration = callManager.peerCall != null && callManager.peerCall.connectStartTime != -1 ? (SystemClock.elapsedRealtime() - callManager.peerCall.connectStartTime) : -1;
        CloseReason closeReason = CloseReason.NORMAL;
        // onCreate runs on the UI thread, so runOnUiThread runs the updater at once.
        runOnUiThread(new PeerCallStatusUpdater(WebRtcPeerVideoActivity.this, callDirection, callState, duration, closeReason));
        hideBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and frees both renderers' GL resources after super.onDestroy.
        unregisterReceiver(bluetoothReceiver);
        mSecondarySurfaceView.release();
        mMainSurfaceView.release();
        BroadcastHub.getInstance(this).unregister(eventListener);
    }

    @Override
    public final void inject(AppComponent instance) {
        instance.inject(this);
    }

    /**
     * Local track goes to the small renderer and remote track to the main one; a missing peerCall,
     * a null track or an uninitialised renderer leaves that renderer unchanged.
     */
    private void bindVideoTracks() {
        VideoTrack localTrack = callManager.peerCall != null ? callManager.peerCall.localVideoTrack : null;
        if (localTrack != null) {
            if (mSecondarySurfaceView.initialized) {
                mSecondarySurfaceView.setVideoTrack(localTrack);
            }
        }

        VideoTrack remoteTrack = callManager.peerCall != null ? callManager.peerCall.remoteVideoTrack : null;
        if (remoteTrack != null) {
            if (mMainSurfaceView.initialized) {
                mMainSurfaceView.setVideoTrack(remoteTrack);
            }
        }
    }

    /**
     * Mirrors local media state: the mic button is selected when the local audio track is enabled,
     * the video button when the local video track is, and a null peerCall or track counts as
     * disabled. With local video off the preview is hidden and the user's own avatar is shown.
     */
    private void updateSecondaryView() {
        final boolean isLocalVideoEnabled = callManager.peerCall != null &&
                (callManager.peerCall.localVideoTrack != null ? callManager.peerCall.localVideoTrack.enabled() : false);
        mToggleMicBtn.setSelected(callManager.peerCall != null && (callManager.peerCall.localAudioTrack != null ? callManager.peerCall.localAudioTrack.enabled() : false));
        mToggleVideoBtn.setSelected(isLocalVideoEnabled);

        mSecondaryAvatarIv.setVisibility(isLocalVideoEnabled ? View.GONE : View.VISIBLE);
        mSecondarySurfaceView.setVisibility(isLocalVideoEnabled ? View.VISIBLE : View.GONE);

        if (!isLocalVideoEnabled) {
            // Created once and reused by later loads; if creation throws, the exception is dropped
            // and the load goes on without it.
            if (contactRepository == null) {
                try {
                    contactRepository = accountManager.createSsoApi(ContactApi.class);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            // The cache signature is syncId followed by conversationId: syncId "s1" and id "c9"
            // give "s1c9", an empty syncId gives "nullc9" by string concatenation, and an empty
            // conversationId gives a random UUID, so that load never matches a cached entry.
            Glide.with(this)
                    .using(new DataLoaderFactory(this, vCardRepository, contactRepository))
                    .load(peerId)
                    .signature(new AvatarKey(TextUtils.isEmpty(conversationId) ? UUID.randomUUID().toString() : (!TextUtils.isEmpty(conversationSyncManager.syncId) ? conversationSyncManager.syncId : null) + conversationId))
                    .placeholder(R.drawable.profile_default_header)
                    .centerCrop()
                    .into(mSecondaryAvatarIv);
        }
    }

    /**
     * Mirrors the peer's state from peerCall flags: the mute icon shows while peer audio is not
     * enabled, and with peer video off the main renderer is hidden and the conversation's avatar
     * loaded under the same signature rule as the local avatar.
     */
    private void updateMainView() {
        final boolean isPeerMute = callManager.peerCall != null && callManager.peerCall.audioEnabled;
        final boolean isPeerVideoEnabled = callManager.peerCall != null && callManager.peerCall.videoEnabled;

        mPeerMuteIv.setVisibility(isPeerMute ? View.GONE : View.VISIBLE);
        mMainAvatarIv.setVisibility(isPeerVideoEnabled ? View.GONE : View.VISIBLE);
        mMainSurfaceView.setVisibility(isPeerVideoEnabled ? View.VISIBLE : View.GONE);

        if (!isPeerVideoEnabled) {
            if (contactRepository == null) {
                try {
                    contactRepository = accountManager.createSsoApi(ContactApi.class);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            Glide.with(this)
                    .using(new DataLoaderFactory(this, vCardRepository, contactRepository))
                    .load(conversationId)
                    .signature(new AvatarKey(TextUtils.isEmpty(conversationId) ? UUID.randomUUID().toString() : (!TextUtils.isEmpty(conversationSyncManager.syncId) ? conversationSyncManager.syncId : null) + conversationId))
                    .placeholder(R.drawable.profile_default_header)
                    .centerCrop()
                    .into(mMainAvatarIv);
        }
    }

    /**
     * Shows the Bluetooth button only while a headset is connected and marks it selected while SCO
     * audio is on; a null audioManager leaves it unselected.
     */
    private void hideBanner() {
        boolean isHeadsetConnected = CallManager.isBluetoothHeadsetConnected();
        mBlueToothBtn.setVisibility(isHeadsetConnected ? View.VISIBLE : View.GONE);
        mBlueToothBtn.setSelected(callManager.audioManager != null && callManager.audioManager.isBluetoothScoOn());
    }

    /**
     * Returns the shared callManager, as getCallManagerFromUi and getCallManagerRef also do.
     */
    public static CallManager getCallManager(WebRtcPeerVideoActivity activity) {
        return activity.callManager;
    }

    public static void refreshSecondaryView(WebRtcPeerVideoActivity activity) {
        activity.updateSecondaryView();
    }

    /**
     * Declines the call through callManager, then closes the screen.
     */
    public static void hangUp(WebRtcPeerVideoActivity activity) {
        activity.callManager.declineCall();
        activity.finish();
    }

    /**
     * refreshBluetooth, refreshBluetoothButton and updateBluetoothButton all run the same
     * hideBanner refresh.
     */
    public static void refreshBluetooth(WebRtcPeerVideoActivity activity) {
        activity.hideBanner();
    }

    /**
     * A negative duration, such as -1 for a call not yet connected, leaves the timer hidden and
     * stopped. Setting the base to now minus duration makes the display start at the elapsed time:
     * 65000 ms shows 01:05.
     */
    public static void startCallTimer(WebRtcPeerVideoActivity activity, long duration) {
        if (duration >= 0) {
            activity.mCallDuration.setVisibility(View.VISIBLE);
            activity.mCallDuration.setBase(SystemClock.elapsedRealtime() - duration);
            activity.mCallDuration.start();
        }
    }

    /**
     * From a background thread the update is queued on the UI thread; from the UI thread it runs
     * at once.
     */
    public static void postCallState(final WebRtcPeerVideoActivity activity, final CallDirection callDirection, final CallState callState, final long duration, final CloseReason closeReason) {
        activity.runOnUiThread(new PeerCallStatusUpdater(activity, callDirection, callState, duration, closeReason));
    }

    public static void answerCall(WebRtcPeerVideoActivity activity) {
        activity.callManager.openCallScreen();
    }

    public static void refreshBluetoothButton(WebRtcPeerVideoActivity activity) {
        activity.hideBanner();
    }

    public static void refreshMainView(WebRtcPeerVideoActivity activity) {
        activity.updateMainView();
    }

    public static void attachVideoTracks(WebRtcPeerVideoActivity activity) {
        activity.bindVideoTracks();
    }

    public static void showMaxConnectionsToast(WebRtcPeerVideoActivity activity) {
        Toast.makeText(activity, "Maximum allowable video call connections reached. Please try again later.", Toast.LENGTH_SHORT).show();
    }

    public static CallManager getCallManagerFromUi(WebRtcPeerVideoActivity activity) {
        return activity.callManager;
    }

    public static void updateBluetoothButton(WebRtcPeerVideoActivity activity) {
        activity.hideBanner();
    }

    /**
     * Freezes the display at its last value; the timer stays visible.
     */
    public static void stopCallTimer(WebRtcPeerVideoActivity activity) {
        activity.mCallDuration.stop();
    }

    public static CallManager getCallManagerRef(WebRtcPeerVideoActivity activity) {
        return activity.callManager;
    }
}
