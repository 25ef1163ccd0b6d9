/*
 * Shows one SIP video call that VoiceService runs, and forwards each button to that service
 * through service(), which is null while the client is unbound. Call state and media status are
 * written only through the setCallState and setMediaStatus bridges, apart from readIntent
 * resetting them, and this class renders them. The two SurfaceView callbacks take the remote
 * window and the own preview from the service as their surfaces come and go. readIntent seeds the
 * call id and remote URI at creation and on each new intent, and may answer or decline at once.
 */
package com.renviro.ontalk.ui.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renviro.ontalk.R;

import javax.inject.Inject;

import app.core.AppComponent;
import app.core.CallQualityMeter;
import app.core.ConversationBaseActivity;
import app.core.MacVerifier;
import app.core.TalkContract;
import app.core.VideoCallCallback;
import app.core.VideoCallContentObserver;
import app.core.VideoCallIndicatorTask;
import app.core.VideoCallSurfaceCallback;
import app.core.VideoCallSurfaceCallbackB;
import app.core.VideoCallUpdateTask;
import app.core.VoiceService;
import app.core.VoiceServiceClient;
import butterknife.ButterKnife;

import org.pjsip.pjsua2.VideoPreview;
import org.pjsip.pjsua2.VideoWindow;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsua_call_media_status;

/**
 * The screen of one SIP video call: the remote video, the own camera's preview, the call's state
 * and duration, and the same buttons as the voice call screen. The call is run by VoiceService;
 * this screen follows its broadcasts.
 */
public class VideoCallActivity extends ConversationBaseActivity {
    /**
     * Extra keys are this prefix plus a MacVerifier.CallExtraKey name; for example, the call id is
     * read under com.renviro.talk.voice.extras.CALL_ID.
     */
    static final String EXTRA_PREFIX = "com.renviro.talk.voice.extras.";

    public ViewGroup mTopPanel;
    public ViewGroup mBtmPanel;
    public TextView mCallTypeTv;
    public ImageButton mMinimizeBtn;
    public TextView mCalleeNameTv;
    public TextView mCallStateTv;
    public FloatingActionButton mAnswerBtn;
    public FloatingActionButton mDeclineBtn;
    public ImageButton mSpeakerBtn;
    public ImageButton mBluetoothBtn;
    public ImageButton mRecordBtn;
    public ImageButton mMuteBtn;
    public ImageView mCallSecuredIcon;
    public ImageView mCallIndicator;
    public Chronometer mCallDuration;
    public SurfaceView mPrimarySurfaceView;
    public SurfaceView mSecondarySurfaceView;

    @Inject public PowerManager powerManager;

    /**
     * -1 when the intent carried no call id.
     */
    private int callId = -1;
    private String remoteUri;
    /**
     * Null between a new intent and the first state update. updateUi treats null as ringing when
     * the intent's action is an incoming video call.
     */
    private pjsip_inv_state callState;
    private pjsua_call_media_status mediaStatus;
    /** The remote video's window and the own preview, while their surfaces exist. */
    private VideoWindow primaryWindow;
    private VideoPreview preview;
    /**
     * Bound to the main looper, so the indicator task and the delayed update run on the UI thread.
     * onDestroy empties it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CallQualityMeter qualityMeter = new CallQualityMeter();
    private final VideoCallCallback callReceiver = new VideoCallCallback(this, "VideoCallActivity");
    private final VideoCallIndicatorTask indicatorTask = new VideoCallIndicatorTask(this);
    private VideoCallContentObserver contactObserver;

    public static int getCallId(VideoCallActivity activity) {
        return activity.callId;
    }

    public static VoiceServiceClient getCallManager(VideoCallActivity activity) {
        return activity.voiceServiceClient;
    }

    public static Handler getHandler(VideoCallActivity activity) {
        return activity.handler;
    }

    public static CallQualityMeter getCallQualityMeter(VideoCallActivity activity) {
        return activity.qualityMeter;
    }

    public static pjsip_inv_state getCallState(VideoCallActivity activity) {
        return activity.callState;
    }

    public static void setCallState(VideoCallActivity activity, pjsip_inv_state state) {
        activity.callState = state;
    }

    public static pjsua_call_media_status getMediaStatus(VideoCallActivity activity) {
        return activity.mediaStatus;
    }

    public static void setMediaStatus(VideoCallActivity activity, pjsua_call_media_status status) {
        activity.mediaStatus = status;
    }

    public static void resolveCallee(VideoCallActivity activity) {
        activity.resolveCallee();
    }

    public static void updateUi(VideoCallActivity activity) {
        activity.updateUi();
    }

    public static void updateCallState(VideoCallActivity activity, pjsip_inv_state state, long duration) {
        activity.updateCallState(state, duration);
    }

    public static void updateRotation(VideoCallActivity activity) {
        activity.updateRotation();
    }

    public static void updateSurfaceVisibility(VideoCallActivity activity) {
        activity.updateSurfaceVisibility();
    }

    /**
     * Takes the remote video's window from the call when its surface is ready, and lets it go when
     * the surface is gone.
     */
    public static void setPrimaryWindow(VideoCallActivity activity, boolean ready) {
        // Without a bound service, or when the surface is gone, the window reference is dropped.
        // The panels and the preview are recomputed either way.
        VoiceService service = activity.service();
        activity.primaryWindow = ready && service != null ? service.getVideoWindow(activity.callId) : null;
        activity.updateSurfaceVisibility();
    }

    /**
     * Takes the own camera's preview from the call when its surface is ready, and lets it go when
     * the surface is gone.
     */
    public static void setPreview(VideoCallActivity activity, boolean ready) {
        VoiceService service = activity.service();
        activity.preview = ready && service != null ? service.getVideoPreview(activity.callId) : null;
        activity.updateSurfaceVisibility();
    }

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated, so a call that arrives while the device is locked
        // lights the screen and shows over the lock screen. The screen then stays on during the
        // call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_video_call);
        ButterKnife.bind(this);
        mCallTypeTv.setText(R.string.video_call_type);
        mPrimarySurfaceView.getHolder().addCallback(new VideoCallSurfaceCallback(this));
        mSecondarySurfaceView.getHolder().addCallback(new VideoCallSurfaceCallbackB(this));
        // Puts the preview's surface above the remote video's surface; both are SurfaceViews, and
        // the remote one would otherwise cover it.
        mSecondarySurfaceView.setZOrderMediaOverlay(true);
        callReceiver.register(this);
        contactObserver = new VideoCallContentObserver(this, handler);
        // Passing true also reports changes to URIs below the vcards URI, such as single contacts.
        getContentResolver().registerContentObserver(TalkContract.Vcards.VCARDS_URI, true, contactObserver);
        readIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // updateUi reads the action from getIntent, so the new intent has to be stored before
        // readIntent runs.
        setIntent(intent);
        readIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only while the screen is in the foreground; onPause removes it again.
        handler.post(indicatorTask);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(indicatorTask);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every callback and message, including a pending VideoCallUpdateTask
        // posted after the call ended.
        handler.removeCallbacksAndMessages(null);
        getContentResolver().unregisterContentObserver(contactObserver);
        app.core.BroadcastHub.get(this).unregister(callReceiver);
        super.onDestroy();
    }

    private void readIntent(Intent intent) {
        callId = intent.getIntExtra(EXTRA_PREFIX + MacVerifier.CallExtraKey.CALL_ID.name(), -1);
        remoteUri = intent.getStringExtra(EXTRA_PREFIX + MacVerifier.CallExtraKey.REMOTE_URI.name());
        // Old state is cleared, so a reused screen does not show the previous call's state before
        // updates arrive.
        callState = null;
        mediaStatus = null;
        resolveCallee();
        updateUi();
        Object action = intent.getSerializableExtra(EXTRA_PREFIX + MacVerifier.CallExtraKey.LAUNCH_INTENT.name());
        // Enum constants are compared by identity, which holds for enums read back from a
        // Serializable extra. Any other value, or none, starts neither action.
        if (action == VoiceCallActivity.LaunchAction.ANSWER)
            onAnswerClick();
        else if (action == VoiceCallActivity.LaunchAction.DECLINE)
            onDeclineClick();
    }

    private VoiceService service() {
        return voiceServiceClient == null ? null : voiceServiceClient.service;
    }

    final void resolveCallee() {
        if (remoteUri == null)
            return;
        String name = null;
        VoiceService service = service();
        if (service != null)
            name = service.resolveDisplayName(remoteUri);
        // Falls back to the raw remote URI when there is no service or the service resolves no
        // name.
        mCalleeNameTv.setText(TextUtils.isEmpty(name) ? remoteUri : name);
    }

    final void updateCallState(pjsip_inv_state state, long duration) {
        if (state == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
            mCallStateTv.setText(R.string.voice_call_state_calling);
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_INCOMING) {
            mCallStateTv.setText(R.string.incoming_call);
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
            mCallStateTv.setText(R.string.voice_call_state_ringing);
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
            mCallStateTv.setText(R.string.voice_call_state_connecting);
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            mCallStateTv.setText(R.string.voice_call_state_connected);
            // Backdates the base so the chronometer counts from the call's start. With a duration
            // of 12000 ms it shows 00:12 at once, and a negative duration counts as 0.
            mCallDuration.setBase(SystemClock.elapsedRealtime() - Math.max(duration, 0L));
            mCallDuration.setVisibility(View.VISIBLE);
            mCallDuration.start();
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            mCallStateTv.setText(R.string.voice_call_state_ended);
            mCallDuration.stop();
            // The ended text stays for 1.5 seconds before VideoCallUpdateTask runs. States not
            // listed here leave the text unchanged.
            handler.postDelayed(new VideoCallUpdateTask(this), 1500);
        }
    }

    /**
     * Answering is offered only while an incoming call rings; the in-call buttons only once the
     * call is up.
     */
    final void updateUi() {
        boolean incoming = ("com.renviro.talk.voice.action." + MacVerifier.CallEvent.INCOMING_VIDEO_CALL.name())
                .equals(getIntent().getAction());
        // && binds tighter than ||, so the call counts as ringing in when the state is INCOMING,
        // or when it is EARLY or still null and the action is an incoming call. Example: an
        // outgoing call at EARLY shows no answer button.
        boolean ringingIn = callState == pjsip_inv_state.PJSIP_INV_STATE_INCOMING
                || callState == pjsip_inv_state.PJSIP_INV_STATE_EARLY && incoming
                || callState == null && incoming;
        mAnswerBtn.setVisibility(ringingIn ? View.VISIBLE : View.GONE);
        // Decline stays enabled while the state is still null, so a call can be refused before any
        // update arrives.
        mDeclineBtn.setEnabled(callState != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED);
        boolean up = callState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED;
        mMuteBtn.setEnabled(up);
        mSpeakerBtn.setEnabled(up);
        mBluetoothBtn.setEnabled(up);
        mRecordBtn.setEnabled(up);
        mCallSecuredIcon.setVisibility(up ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The preview follows the screen's rotation: it is laid out again when the video changes.
     */
    final void updateRotation() {
        mSecondarySurfaceView.requestLayout();
    }

    /**
     * The panels give way to the remote video while it flows; the preview shows while the call is
     * up.
     */
    final void updateSurfaceVisibility() {
        // Example: with media active and a window taken, the top panel fades to 0.6 alpha. If
        // either is missing, it stays opaque.
        boolean video = mediaStatus == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE && primaryWindow != null;
        mTopPanel.setAlpha(video ? 0.6f : 1f);
        // The preview surface shows once the call is confirmed or a preview is held. Otherwise it
        // is hidden but still takes its place in the layout.
        mSecondarySurfaceView.setVisibility(callState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED || preview != null ? View.VISIBLE : View.INVISIBLE);
    }

    public final void closeCall() {
        // Guards against a second finish when the screen is already closing.
        if (!isFinishing())
            finish();
    }

    public final void onMinimizeCallActivity() {
        // Sends the whole task to the back; nothing here ends the call.
        moveTaskToBack(true);
    }

    public final void onAnswerClick() {
        VoiceService service = service();
        if (service != null)
            service.answerCall(callId);
        // Hidden at once, whether or not a service was reached. A later updateUi decides again
        // from the state.
        mAnswerBtn.setVisibility(View.GONE);
    }

    public final void onDeclineClick() {
        VoiceService service = service();
        // With a service, the screen is left open here; without one, it closes at once.
        if (service != null)
            service.hangUpCall(callId);
        else
            closeCall();
    }

    public final void onSpeakerButtonClick() {
        VoiceService service = service();
        if (service != null)
            service.setSpeakerphone(callId, !mSpeakerBtn.isSelected());
    }

    public final void onBluetoothButtonClick() {
        VoiceService service = service();
        if (service != null)
            service.setBluetoothSco(callId, !mBluetoothBtn.isSelected());
    }

    public final void onRecordButtonClick() {
        VoiceService service = service();
        // Recording and mute are toggled in the service, and this screen keeps no flag of its own
        // for them.
        if (service != null)
            service.toggleRecording(callId);
    }

    public final void onMicButtonClick() {
        VoiceService service = service();
        if (service != null)
            service.toggleMute(callId);
    }
}
