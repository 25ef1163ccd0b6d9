/*
 * Runs a portrait, screen-on group video call with one large renderer for the main participant and
 * a list of the others through WebRtcGroupVideoAdapter. CallStateManager is started in onCreate
 * with this activity as its listener. Its callbacks post runnables with runOnUiThread, so any view
 * work they do runs on the UI thread. Pinning in the adapter calls back onPinned, which moves that
 * participant onto the main renderer. Teardown stops the controller, then releases the list
 * renderers, clears the adapter, and finally releases the main renderer.
 */
package com.renviro.ontalk.ui.webrtc;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.ontalk.R;

import app.core.AppComponent;
import app.core.CallControlsInitRunnable;
import app.core.CallDurationStopRunnable;
import app.core.CallEventRunnable;
import app.core.CallMediaEvent;
import app.core.CallSession;
import app.core.CallStateManager;
import app.core.CallStateUpdateRunnable;
import app.core.CallTimerStartRunnable;
import app.core.ConversationBaseActivity;
import app.core.EglContextProvider;
import app.core.EndCallClickListener;
import app.core.GroupCallNotifyRunnable;
import app.core.GroupCallDisconnectRunnable;
import app.core.GroupVideoCloseListener;
import app.core.GroupVideoToggleListener;
import app.core.AudioSession;
import app.core.TrackVideoRenderer;
import app.core.VideoCallManager;
import app.core.VideoSession;

import org.webrtc.RendererCommon;
import org.webrtc.VideoTrack;
import javax.inject.Inject;

public class WebRtcGroupVideoActivity extends ConversationBaseActivity implements CallStateManager.CallListener, WebRtcGroupVideoAdapter.PinListener {
    @Inject
    public CallStateManager callController;
    @BindView(R.id.ongoing_call_end_button)
    ImageButton mEndCall;
    @BindView(R.id.ongoing_call_minimize_button)
    ImageButton mMinimizeBtn;
    @BindView(R.id.main_video_view)
    TrackVideoRenderer mMainSurfaceView;
    @BindView(R.id.ongoing_call_pin_icon)
    ImageView mMainVideoPinIcon;
    @BindView(R.id.main_video_user_name)
    TextView mMainVideoUserNameTv;
    @BindView(R.id.main_video_viewgroup)
    FrameLayout mMainVideoContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.control_container)
    public FrameLayout mControlContainer;
    @BindView(R.id.main_video_name_container)
    public FrameLayout mNameContainer;
    @BindView(R.id.ongoing_call_duration)
    public Chronometer mCallDuration;
    @BindView(R.id.ongoing_call_video_button)
    public ImageButton mVideoBtn;
    @BindView(R.id.ongoing_call_mic_button)
    public ImageButton mMicBtn;
    @BindView(R.id.main_video_secure_info)
    public ImageView mSecureCallIv;
    private WebRtcGroupVideoAdapter participantAdapter;
    /**
     * Supplies the EGL context shared by the main renderer and the adapter's renderers.
     */
    private EglContextProvider webRtcSession;
    /** Whether the error banner and dialogs apply; this screen turns both off. */
    private boolean bannerEnabled;
    private boolean dialogsAllowed;

    /**
     * Exposes the private adapter to code that holds only a reference to the activity.
     */
    public static WebRtcGroupVideoAdapter getParticipantAdapter(final WebRtcGroupVideoActivity activity) {
        return activity.participantAdapter;
    }

    public static void showDisconnectedElsewhereToast(final WebRtcGroupVideoActivity context) {
        Toast.makeText(context, "Disconnected from the call because you have called in from another device", Toast.LENGTH_SHORT).show();
    }

    public static void showCallDisconnectedToast(final WebRtcGroupVideoActivity context) {
        Toast.makeText(context, "Call disconnected", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bannerEnabled = false;
        dialogsAllowed = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_group_webrtc_video);
        ButterKnife.bind(this);

        webRtcSession = callManager.peerConnectionFactory;

        // The renderer has to be initialized with the shared EGL context before any track is
        // attached in updateMainVideo.
        mMainSurfaceView.init(webRtcSession.getEglBaseContext(), null);
        mMainSurfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        mMainSurfaceView.setMirror(false);
        mMainSurfaceView.setEnableHardwareScaler(true);
        mMainSurfaceView.setZOrderMediaOverlay(true);

        // Uses the configured cap only when it is positive. For example, 6 stays 6, while 0 or a
        // negative value falls back to 4.
        int maxParticipants = talkConfig.config.settings.maxVideoParticipants > 0 ?
                talkConfig.config.settings.maxVideoParticipants : 4;

        participantAdapter = new WebRtcGroupVideoAdapter(this, webRtcSession, maxParticipants);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(participantAdapter);
        mRecyclerView.setItemAnimator(null);

        if (getIntent() != null) {
            getIntent().getStringExtra("EXTRA_GROUP_ID");
            getIntent().getStringExtra("EXTRA_GROUP_NAME");
            // Starts the controller with this activity as listener, so callbacks can arrive as
            // soon as this call is made. Click handlers are attached only when an intent is
            // present.
            callController.start(this);
            mMainVideoContainer.setOnClickListener(new GroupVideoToggleListener(this));
            mEndCall.setOnClickListener(new EndCallClickListener(this));
            mMinimizeBtn.setOnClickListener(new GroupVideoCloseListener(this));
        }
    }

    @Override
    public void onDestroy() {
        // The controller is stopped before the list renderers are released and the participants
        // cleared. The main renderer is released last, after super.onDestroy.
        callController.stop();
        WebRtcGroupVideoAdapter.releaseRenderers(mRecyclerView);
        participantAdapter.clearParticipants();

        super.onDestroy();

        mMainSurfaceView.release();
    }

    @Override
    public final void inject(final AppComponent appComponent) {
        appComponent.inject(this);
    }

    /**
     * A null session leaves the current track and name in place but still refreshes the pin icon.
     * The icon follows whether the adapter holds any pin, not which session was passed in.
     */
    public final void updateMainVideo(final CallSession callSession) {
        if (callSession != null) {
            VideoTrack remoteVideoTrack = callSession.videoTrack;
            mMainSurfaceView.setVideoTrack(remoteVideoTrack);
            mMainVideoUserNameTv.setText(callSession.remoteId);
        }

        CallSession pinnedParticipant = participantAdapter.getPinned();
        if (pinnedParticipant != null) {
            mMainVideoPinIcon.setVisibility(View.VISIBLE);
        } else {
            mMainVideoPinIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDurationChanged(long duration) {
        // Each callback wraps its work in a runnable posted with runOnUiThread, because the work
        // reaches views.
        runOnUiThread(new CallTimerStartRunnable(this, duration));
    }

    @Override
    public final void onListChanged() {
        runOnUiThread(new CallDurationStopRunnable(this));
    }

    /**
     * Connection state, mute, audio call-list and count callbacks are ignored on this screen.
     */
    @Override
    public final void onStateChanged(VideoCallManager.ConnectionState connectionState) {
    }

    @Override
    public final void onActiveCallAdded(CallSession callSession) {
        runOnUiThread(new CallEventRunnable(this, callSession));
    }

    @Override
    public final void onActiveCallChanged(CallSession callSession) {
        runOnUiThread(new CallStateUpdateRunnable(this, callSession));
    }

    @Override
    public final void onEventReceived(AudioSession audioSession) {
        runOnUiThread(new GroupCallNotifyRunnable(this, audioSession));
    }

    @Override
    public final void onMuteChanged(int position, boolean muted) {
    }

    @Override
    public final void onCallAdded(CallMediaEvent callEvent) {
    }

    @Override
    public final void onCallUpdated(CallMediaEvent callEvent) {
    }

    @Override
    public final void onCallRemoved(CallMediaEvent callEvent) {
    }

    @Override
    public final void onCountChanged(int currentCount) {
    }

    /**
     * Not part of the listener interface. It does nothing once the activity is finishing, so no
     * controls are set up on a screen that is closing.
     */
    public final void onTrackEvent(VideoSession videoSession) {
        boolean isActive = !isFinishing();
        if (!isActive)
            return;
        runOnUiThread(new CallControlsInitRunnable(this, videoSession));
    }

    @Override
    public final void onCallEnded(VideoCallManager.DisconnectReason reason) {
        // Posts the disconnect handling to the UI thread, then stops the controller before
        // shutting down its thread and finishing.
        runOnUiThread(new GroupCallDisconnectRunnable(this, reason));
        callController.stop();
        CallStateManager manager = callController;
        // Shut down the manager's background thread and drop its handler
        if (manager.handlerThread != null) {
            // quitSafely lets messages that are already due run, then ends the loop. The fields
            // are nulled so the null check skips this block on any later call.
            manager.handlerThread.quitSafely();
            manager.handler = null;
            manager.handlerThread = null;
        }
        finish();
    }

    @Override
    public final void onPinCleared() {
        mMainVideoPinIcon.setVisibility(View.GONE);
    }

    @Override
    public final void onPinned(CallSession activeParticipant) {
        updateMainVideo(activeParticipant);
    }
}
