/*
 * Links a pjsua2 account to VoiceService: it screens and rings incoming calls, places outgoing
 * ones, and forwards registration progress to the service's callListener. Accepted calls are kept
 * in the calls map, keyed by pjsua call id. A new call is admitted only while inCall is false;
 * createIncomingCall and makeCall both check and set that flag in one lock hold, and removeCall
 * clears it once the map is empty. Incoming calls that pass screening get a 180 reply and a
 * notification carrying view, answer and decline intents for VoiceCallActivity.
 */
package app.core;

import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renviro.ontalk.ui.call.VoiceCallActivity;

import java.util.concurrent.ConcurrentHashMap;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnIncomingSubscribeParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnInstantMessageStatusParam;
import org.pjsip.pjsua2.OnMwiInfoParam;
import org.pjsip.pjsua2.OnRegStartedParam;
import org.pjsip.pjsua2.OnRegStateParam;
import org.pjsip.pjsua2.OnTypingIndicationParam;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsua_call_flag;

public final class SipAccount extends Account {
    /**
     * Guards inCall so each check and its update happen together.
     */
    private final Object lock = new Object();
    /*package*/
    final ConcurrentHashMap calls = new ConcurrentHashMap<Integer, VoipCall>();
    final VoiceService service;
    /**
     * True from an accepted incoming call or an outgoing attempt until removeCall empties the map
     * or the outgoing attempt fails.
     */
    private boolean inCall = false;
    private final boolean videoEnabled;
    private String currentRemoteUri = "";

    /*package*/
    SipAccount(VoiceService service, AccountSettings settings) {
        super();
        this.service = service;
        this.videoEnabled = settings.videoEnabled;
    }

    /**
     * Clears currentRemoteUri only when the removed call's remoteUri matches it, and clears inCall
     * only once no call remains, so removing one of two tracked calls leaves the account busy. An
     * unknown id removes nothing but still clears inCall if the map is empty.
     */
    final void removeCall(int callId) {
        VoipCall call = (VoipCall) this.calls.get(callId);
        if (call != null) {
            if (TextUtils.equals(call.remoteUri, this.currentRemoteUri)) {
                this.currentRemoteUri = "";
            }
            this.calls.remove(callId);
        }
        if (this.calls.size() == 0) {
            synchronized (this.lock) {
                this.inCall = false;
            }
        }
    }

    public final boolean isBusy() {
        boolean it;
        synchronized (this.lock) {
            it = this.inCall;
        }
        return it;
    }

    /**
     * True only while a call is active and the peer matches exactly; TextUtils.equals treats two
     * nulls as equal.
     */
    public final boolean isCallingWith(String peerUri) {
        boolean it;
        synchronized (this.lock) {
            it = this.inCall && TextUtils.equals(this.currentRemoteUri, peerUri);
        }
        return it;
    }

    /**
     * Returns the tracked call, or null after rejecting it. An id already in the map returns that
     * call without screening, so a repeated callback cannot reject an accepted call. After the
     * video check, a new call gets 486 if another call is active, a telephony call is in progress,
     * the recorder is active or the microphone is busy.
     */
    private VoipCall createIncomingCall(int callId, boolean hasTelephonyCall, boolean isMicInUse, boolean isCallRecorderActive) {
        VoipCall call;
        if (this.calls.containsKey(callId)) {
            call = (VoipCall) this.calls.get(callId);
        } else {
            call = new VoipCall(this, callId, CallDirection.INCOMING);
            // Screening and setting inCall share one lock hold, so two simultaneous incoming calls
            // cannot both be accepted.
            synchronized (this.lock) {
                // Video and portal calls are refused with 488 when video is disabled.
                if (!this.videoEnabled && (call.hasRemoteVideo || call.fromPortal)) {
                    call.hangupWithReason(pjsip_status_code.PJSIP_SC_NOT_ACCEPTABLE_HERE, "Not Acceptable Here");
                    return null;
                }
                if (this.inCall) {
                    // Only this rejection marks a local hangup and answers with 486; the others go
                    // through hangupWithReason.
                    call.localHangup = true;
                    CallOpParam busyParam = new CallOpParam();
                    busyParam.setStatusCode(pjsip_status_code.PJSIP_SC_BUSY_HERE);
                    try {
                        call.answer(busyParam);
                    } catch (Exception e) {
                        // rejecting a second call is best effort
                    }
                    return null;
                }
                if (hasTelephonyCall) {
                    call.hangupWithReason(pjsip_status_code.PJSIP_SC_BUSY_HERE, "Busy");
                    return null;
                }
                if (isCallRecorderActive) {
                    call.hangupWithReason(pjsip_status_code.PJSIP_SC_BUSY_HERE, "Busy");
                    return null;
                }
                if (isMicInUse) {
                    call.hangupWithReason(pjsip_status_code.PJSIP_SC_BUSY_HERE, "Busy");
                    return null;
                }
                this.inCall = true;
            }
            this.calls.put(callId, call);
            this.currentRemoteUri = call.getRemoteNumber();
        }
        return call;
    }

    /*package*/
    final VoipCall makeCall(String domain, String remoteUri, boolean videoEnabled) {
        VoipCall call = new VoipCall(this, remoteUri, CallDirection.OUTGOING);
        // Claims the call slot before dialing, so an incoming call arriving meanwhile is refused
        // as busy.
        synchronized (this.lock) {
            if (this.inCall) {
                return null;
            }
            this.inCall = true;
        }
        String resolvedUri = remoteUri;
        try {
            if (!remoteUri.startsWith("sip:")) {
                if (TextUtils.equals(domain, "*")) {
                    resolvedUri = "sip:" + remoteUri;
                } else {
                    resolvedUri = "sip:" + remoteUri + "@" + domain;
                }
            }
            // hasRemoteVideo is forced false, so the offer carries one audio and no video stream,
            // and disabled media lines are still kept in the SDP.
            call.hasRemoteVideo = false;
            CallOpParam param = new CallOpParam(true);
            param.getOpt().setAudioCount(1);
            param.getOpt().setVideoCount(call.hasRemoteVideo ? 1 : 0);
            param.getOpt().setFlag(pjsua_call_flag.PJSUA_CALL_INCLUDE_DISABLED_MEDIA.swigValue());
            call.makeCall(resolvedUri, param);
            // Stored only after makeCall succeeds, when getId returns the id that pjsua assigned.
            this.calls.put(call.getId(), call);
            this.currentRemoteUri = call.getRemoteNumber();
            call.getId();
        } catch (Exception ex) {
            synchronized (this.lock) {
                this.inCall = false;
            }
            return null;
        }
        return call;
    }

    @Override
    public final void onIncomingCall(OnIncomingCallParam onIncomingCallParam) {
        try {
            int callId = onIncomingCallParam.getCallId();
            VoiceService ctx = this.service;
            // Does nothing while the service lacks an account or call registry.
            if (ctx.account == null || ctx.callRegistry == null) {
                return;
            }
            VoiceService voiceService = ctx;
            // Any telephony state other than idle, that is ringing or off-hook, counts as a call
            // in progress. A non-null mediaSettings that reports available counts as an active
            // recorder.
            boolean z = ctx.telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
            boolean isMicInUse = ctx.isMicInUse();
            boolean z2 = ctx.mediaSettings != null && ctx.mediaSettings.isAvailable();
            VoipCall callWithParam = createIncomingCall(callId, z, isMicInUse, z2);

            VoipCall it = callWithParam;
            if (it == null) {
                return;
            }

            CallOpParam answerParams = new CallOpParam();
            // 180 Ringing lets the caller hear ringback while the user decides; a failure here
            // does not stop the notification.
            answerParams.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
            try {
                it.answer(answerParams);
            } catch (Exception e) {
                // ringing is best effort
            }
            voiceService.addParticipant(it.remoteUri, it.recordingOffset);
            String remoteUri = it.remoteUri;
            // The three intents differ only in LAUNCH_INTENT (NONE, ANSWER or DECLINE); each
            // carries the call id and uses the raw remote URI as both display name and remote URI.
            Intent view = new Intent(voiceService, VoiceCallActivity.class);
            view.setAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.INCOMING_VOICE_CALL.name());
            view.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            view.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), callId);
            view.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.DISPLAY_NAME.name(), remoteUri);
            view.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.REMOTE_URI.name(), remoteUri);
            view.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.LAUNCH_INTENT.name(), VoiceCallActivity.LaunchAction.NONE);
            Intent answer = new Intent(voiceService, VoiceCallActivity.class);
            answer.setAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.INCOMING_VOICE_CALL.name());
            answer.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            answer.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), callId);
            answer.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.DISPLAY_NAME.name(), remoteUri);
            answer.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.REMOTE_URI.name(), remoteUri);
            answer.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.LAUNCH_INTENT.name(), VoiceCallActivity.LaunchAction.ANSWER);
            Intent decline = new Intent(voiceService, VoiceCallActivity.class);
            decline.setAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.INCOMING_VOICE_CALL.name());
            decline.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            decline.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), callId);
            decline.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.DISPLAY_NAME.name(), remoteUri);
            decline.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.REMOTE_URI.name(), remoteUri);
            decline.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.LAUNCH_INTENT.name(), VoiceCallActivity.LaunchAction.DECLINE);
            // The resolved name is used only in the notification text, and it falls back to the
            // incoming-call string when empty.
            String displayName = voiceService.resolveDisplayName(remoteUri);
            if (TextUtils.isEmpty(displayName)) {
                displayName = voiceService.getString(R.string.incoming_call);
            }

            // From Android 10 the notification alone surfaces the call, with the last argument
            // true, since starting activities from the background is restricted there; earlier
            // versions also start the activity directly.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                voiceService.notifier.showIncomingCall(displayName, view, answer, decline, true);
            } else {
                voiceService.notifier.showIncomingCall(displayName, view, answer, decline, false);
                voiceService.startActivity(view);
            }

        } catch (Exception e) {
            // Any failure while handling the call is reported as registration state 400 with flag
            // true.
            this.service.callListener.sendRegistrationState(400, true);
        }
    }

    /**
     * Reports the account's current registration status with flag true, while onRegState reports
     * the received code with flag false; both send 400 with flag true if reading the status
     * throws.
     */
    @Override
    public final void onRegStarted(OnRegStartedParam p0) {
        try {
            this.service.callListener.sendRegistrationState(this.getInfo().getRegStatus().swigValue(), true);
        } catch (Exception ex) {
            this.service.callListener.sendRegistrationState(400, true);
        }
    }

    @Override
    public final void onRegState(OnRegStateParam p0) {
        try {
            p0.getCode();
            this.service.callListener.sendRegistrationState(p0.getCode().swigValue(), false);
        } catch (Exception ex) {
            this.service.callListener.sendRegistrationState(400, true);
        }
    }

    /**
     * These overrides defer to pjsua2 Account's default handling for subscriptions, instant
     * messages, typing and message-waiting notices.
     */
    @Override
    public final void onIncomingSubscribe(OnIncomingSubscribeParam p0) {
        super.onIncomingSubscribe(p0);
    }

    @Override
    public final void onInstantMessage(OnInstantMessageParam param) {
        super.onInstantMessage(param);
    }

    @Override
    public final void onInstantMessageStatus(OnInstantMessageStatusParam param) {
        super.onInstantMessageStatus(param);
    }

    @Override
    public final void onTypingIndication(OnTypingIndicationParam param) {
        super.onTypingIndication(param);
    }

    @Override
    public final void onMwiInfo(OnMwiInfoParam param) {
        super.onMwiInfo(param);
    }
}
