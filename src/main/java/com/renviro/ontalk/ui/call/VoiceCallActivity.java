/*
 * Mirrors one SIP voice call on screen. Each intent supplies the call id and remote address,
 * clears the cached invite and media states, and redraws the callee name and buttons. Helper
 * classes from app.core read and change the private state through the static bridge methods, for
 * example setInvState followed by refreshControls. Button handlers pass the call id to the
 * VoiceService behind the client, and do nothing when no service is bound. The proximity wake lock
 * and the indicator task live from onResume to onPause, and the receiver and content observer live
 * from onCreate to onDestroy.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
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
import app.core.VoiceCallHangupTask;
import app.core.VoiceCallIndicatorTask;
import app.core.VoiceCallObserver;
import app.core.VoiceCallSipCallback;
import app.core.VoiceService;
import app.core.VoiceServiceClient;
import butterknife.ButterKnife;

import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsua_call_media_status;

/**
 * The screen of one SIP voice call: who is called, the call's state and duration, and the answer,
 * decline, mute, speaker, Bluetooth and record buttons. The call is run by VoiceService; this
 * screen follows its broadcasts.
 */
public class VoiceCallActivity extends ConversationBaseActivity {
    /**
     * Extra keys are this prefix plus a MacVerifier.CallExtraKey name, so CALL_ID is read from
     * "com.renviro.talk.voice.extras.CALL_ID".
     */
    static final String EXTRA_PREFIX = "com.renviro.talk.voice.extras.";

    /** What the screen does when it is opened from the incoming-call notification. */
    public enum LaunchAction {
        /**
         * readIntent acts only on ANSWER and DECLINE, so NONE, a missing extra or any other value
         * only redraws the screen.
         */
        NONE,
        ANSWER,
        DECLINE
    }

    /** The answer and decline actions of an incoming call. */
    public enum CallAction {
        ANSWER,
        DECLINE
    }

    public ImageView mContactAvatar;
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
    public FrameLayout mParticipantContentView;

    /**
     * onCreate checks this for null, so the screen still works without a proximity lock.
     */
    @Inject public PowerManager powerManager;

    /**
     * Stays -1 when the intent has no call id, and is passed to the service unchanged.
     */
    private int callId = -1;
    private String remoteUri;
    /**
     * Null until a helper stores a state, and reset on every intent; refreshControls reads a null
     * invite state on an incoming intent as still ringing.
     */
    private pjsip_inv_state invState;
    private pjsua_call_media_status mediaState;
    /**
     * The indicator task, the hangup task and the contact observer all post here; onDestroy clears
     * every pending post.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final CallQualityMeter syncHelper = new CallQualityMeter();
    private final VoiceCallSipCallback callReceiver = new VoiceCallSipCallback(this, "VoiceCallActivity");
    private final VoiceCallIndicatorTask indicatorTask = new VoiceCallIndicatorTask(this);
    private VoiceCallObserver contactObserver;
    /**
     * Null when the power manager is missing or the proximity level is unsupported, so every use
     * checks for null first.
     */
    private PowerManager.WakeLock proximityLock;

    /**
     * These static bridges expose private state to the app.core helpers without any checks; a
     * setter only stores its value, and the buttons change only after refreshControls runs.
     */
    public static int getCallId(VoiceCallActivity activity) {
        return activity.callId;
    }

    public static VoiceServiceClient getCallManager(VoiceCallActivity activity) {
        return activity.voiceServiceClient;
    }

    public static Handler getUiHandler(VoiceCallActivity activity) {
        return activity.uiHandler;
    }

    public static CallQualityMeter getSyncHelper(VoiceCallActivity activity) {
        return activity.syncHelper;
    }

    public static pjsip_inv_state getInvState(VoiceCallActivity activity) {
        return activity.invState;
    }

    public static void setInvState(VoiceCallActivity activity, pjsip_inv_state state) {
        activity.invState = state;
    }

    public static pjsua_call_media_status getMediaState(VoiceCallActivity activity) {
        return activity.mediaState;
    }

    public static void setMediaState(VoiceCallActivity activity, pjsua_call_media_status status) {
        activity.mediaState = status;
    }

    public static void resolveRemotePartyFor(VoiceCallActivity activity) {
        activity.resolveRemoteParty();
    }

    public static void refreshControls(VoiceCallActivity activity) {
        activity.refreshControls();
    }

    public static void handleCallState(VoiceCallActivity activity, pjsip_inv_state state, long duration) {
        activity.handleCallState(state, duration);
    }

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let an incoming call show above the lock screen, wake the display, and keep
        // it on for the rest of the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_voice_call);
        ButterKnife.bind(this);
        mCallTypeTv.setText(R.string.voice_call_type);
        if (powerManager != null && powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK))
            proximityLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "VoiceCallActivity");
        callReceiver.register(this);
        // The observer is registered for descendants, so a change to any row under the vcards URI
        // reaches it, delivered through uiHandler.
        contactObserver = new VoiceCallObserver(this, uiHandler);
        getContentResolver().registerContentObserver(TalkContract.Vcards.VCARDS_URI, true, contactObserver);
        // readIntent must run last because it writes to the bound views and may answer or decline
        // through the service.
        readIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // refreshControls reads getIntent().getAction(), so the new intent has to replace the old
        // one before readIntent runs.
        setIntent(intent);
        readIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Wake locks are reference counted by default, and the isHeld checks keep each acquire
        // matched by one release.
        if (proximityLock != null && !proximityLock.isHeld())
            proximityLock.acquire();
        uiHandler.post(indicatorTask);
    }

    @Override
    public void onPause() {
        uiHandler.removeCallbacks(indicatorTask);
        if (proximityLock != null && proximityLock.isHeld())
            proximityLock.release();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every callback and message, which includes a hangup task still
        // waiting to run.
        uiHandler.removeCallbacksAndMessages(null);
        getContentResolver().unregisterContentObserver(contactObserver);
        app.core.BroadcastHub.get(this).unregister(callReceiver);
        super.onDestroy();
    }

    /**
     * Takes the call id and the remote party from the intent, then carries out the action of a
     * notification button.
     */
    private void readIntent(Intent intent) {
        callId = intent.getIntExtra(EXTRA_PREFIX + MacVerifier.CallExtraKey.CALL_ID.name(), -1);
        remoteUri = intent.getStringExtra(EXTRA_PREFIX + MacVerifier.CallExtraKey.REMOTE_URI.name());
        // These states belonged to the previously shown call and are filled again as new states
        // arrive.
        invState = null;
        mediaState = null;
        resolveRemoteParty();
        refreshControls();
        // Enum constants stay the same instances after serialization, so an identity comparison is
        // enough here.
        Object action = intent.getSerializableExtra(EXTRA_PREFIX + MacVerifier.CallExtraKey.LAUNCH_INTENT.name());
        if (action == LaunchAction.ANSWER)
            onAnswerClick();
        else if (action == LaunchAction.DECLINE)
            onDeclineClick();
    }

    private VoiceService service() {
        return voiceServiceClient == null ? null : voiceServiceClient.service;
    }

    /**
     * Shows the remote party's name when the address book knows it, else its address.
     */
    final void resolveRemoteParty() {
        if (remoteUri == null)
            return;
        String name = null;
        VoiceService service = service();
        // Only a leading "sip:" is removed, so "sip:100@host" is shown and looked up as
        // "100@host".
        String address = remoteUri.startsWith("sip:") ? remoteUri.substring(4) : remoteUri;
        if (service != null)
            name = service.resolveDisplayName(address);
        // A null or empty name falls back to the bare address.
        mCalleeNameTv.setText(TextUtils.isEmpty(name) ? address : name);
    }

    /**
     * Shows the state the call reached; a connected call starts the duration clock, an ended one
     * closes the screen shortly after.
     */
    final void handleCallState(pjsip_inv_state state, long duration) {
        // Any state not listed here leaves the text and the duration clock unchanged.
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
            // Setting the base earlier by the elapsed time makes the clock show it: with a
            // duration of 5000 it starts at 0:05, and a negative duration is treated as 0.
            mCallDuration.setBase(SystemClock.elapsedRealtime() - Math.max(duration, 0L));
            mCallDuration.setVisibility(View.VISIBLE);
            mCallDuration.start();
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            mCallStateTv.setText(R.string.voice_call_state_ended);
            mCallDuration.stop();
            // The ended text stays visible for 1.5 seconds before the hangup task runs.
            uiHandler.postDelayed(new VoiceCallHangupTask(this), 1500);
        }
    }

    /**
     * Answering is offered only while an incoming call rings; the in-call buttons only while its
     * audio flows.
     */
    final void refreshControls() {
        // True only when the intent's action is
        // "com.renviro.talk.voice.action.INCOMING_VOICE_CALL".
        boolean incoming = ("com.renviro.talk.voice.action." + MacVerifier.CallEvent.INCOMING_VOICE_CALL.name())
                .equals(getIntent().getAction());
        // && binds tighter than ||, so answer shows in the INCOMING state, or in EARLY or no state
        // on an incoming intent; an outgoing call in EARLY hides it.
        boolean ringingIn = invState == pjsip_inv_state.PJSIP_INV_STATE_INCOMING
                || invState == pjsip_inv_state.PJSIP_INV_STATE_EARLY && incoming
                || invState == null && incoming;
        mAnswerBtn.setVisibility(ringingIn ? View.VISIBLE : View.GONE);
        boolean ended = invState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
        mDeclineBtn.setEnabled(!ended);
        // The in-call buttons need a confirmed invite and active media together; either one alone
        // keeps them disabled.
        boolean audio = mediaState == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE
                && invState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED;
        mMuteBtn.setEnabled(audio);
        mSpeakerBtn.setEnabled(audio);
        mBluetoothBtn.setEnabled(audio);
        mRecordBtn.setEnabled(audio);
        // INVISIBLE keeps the icon's space in the layout while it is hidden.
        mCallSecuredIcon.setVisibility(audio ? View.VISIBLE : View.INVISIBLE);
    }

    public final void finishIfActive() {
        // Both the hangup task and decline can lead here, and this check stops finish from being
        // called twice.
        if (!isFinishing())
            finish();
    }

    public final void onMinimizeCallActivity() {
        // The whole task moves to the back while the service keeps the call running.
        moveTaskToBack(true);
    }

    public final void onAnswerClick() {
        VoiceService service = service();
        if (service != null)
            service.answerCall(callId);
        // The button is hidden even when no service is bound, so a second tap is not possible.
        mAnswerBtn.setVisibility(View.GONE);
    }

    public final void onDeclineClick() {
        VoiceService service = service();
        if (service != null)
            service.hangUpCall(callId);
        else
            finishIfActive();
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
        if (service != null)
            service.toggleRecording(callId);
    }

    public final void onMicButtonClick() {
        VoiceService service = service();
        if (service != null)
            service.toggleMute(callId);
    }
}
