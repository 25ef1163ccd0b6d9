/*
 * Extends a pjsua2 SIP call and turns its state and media callbacks into Android audio routing,
 * tones, ringing, recording and reports to the service's call listener. onCallState drives the
 * lifecycle. The calling and early states start tones or the ringtone, and confirmation stamps
 * connectTime and starts the periodic refresher. Disconnection stops all sound, picks an error
 * code and ends in onDisconnected, either at once or by handing it to the sound player.
 * onCallMediaState connects each active or held audio stream to the sound device in both
 * directions, while speaker, Bluetooth and recording flags are kept here and sent to the listener
 * after changes. Durations sent anywhere are milliseconds since connectTime, or -1 before
 * connection.
 */
package app.core;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.RtcpStat;
import org.pjsip.pjsua2.RtcpStreamStat;
import org.pjsip.pjsua2.VideoPreview;
import org.pjsip.pjsua2.VideoWindow;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_role_e;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsua2;
import org.pjsip.pjsua2.pjsua_call_media_status;

public final class VoipCall extends Call {
    /**
     * Created in onCallMediaState when an active video stream has a valid incoming window id; null
     * until then.
     */
    VideoPreview videoPreview;
    VideoWindow videoWindow;

    final VoiceService service;

    /**
     * Remote SIP URI, empty until set from call info or the dialled URI; getRemoteNumber strips
     * prefixes from it.
     */
    String remoteUri;

    private CallDirection direction;

    boolean hasRemoteVideo;
    /**
     * True when the remote contact carries tag=portal; such calls, like calls with remote video,
     * are not reported by onDisconnected.
     */
    boolean fromPortal;

    /**
     * In-band tone started on the playback device when an outgoing call gets 180 Ringing, and
     * stopped on 183, on confirmation and on disconnect.
     */
    private RingbackTone audioRouter;
    /**
     * Plays raw sound resources: the looping outgoing sound while calling or on remote hold, and
     * an error sound after a failed single outgoing call.
     */
    private SoundPlayer ringbackController;
    private CallRecorder recorder;
    /**
     * Finished recorders, each stamped with start and stop times, handed to ReportMessagesTask
     * when the call ends.
     */
    private ArrayList recordings;
    /**
     * Server time read at construction; recorder start and stop times are this value plus
     * milliseconds since connectTime, e.g. offset 1,000,000 and 5,000 ms connected give 1,005,000.
     */
    long recordingOffset;

    /**
     * SystemClock.elapsedRealtime taken at CONFIRMED, or -1 before that; each duration sent to the
     * listener is derived from it.
     */
    long connectTime;
    /**
     * Set by endCall and hangupWithReason; onDisconnected uses it to tell a missed incoming call
     * from a cancelled outgoing one.
     */
    boolean localHangup;
    boolean onHold;
    boolean muted;
    boolean speakerOn;
    boolean bluetoothOn;
    boolean recording;
    /**
     * Created on the first confirmation and posted on the service handler one second later;
     * removed from the handler on disconnect.
     */
    private PeriodicRefresher timer;
    private final Object lock;

    // Ends the call when the outgoing RTCP stats have not been updated for over 30 seconds.
    static void checkRtpTimeout(VoipCall call) {
        // Errors reading call info or statistics are swallowed, so the check simply does nothing
        // this round.
        try {
            CallInfo ci = call.getCallInfo();
            for (int i = 0; i < ci.getMedia().size(); i++) {
                CallMediaInfo cmi = ci.getMedia().get(i);
                if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO
                        && cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
                    // Stream statistics are indexed by media position, so i matches the audio
                    // entry just checked.
                    RtcpStat statistics = call.getStreamStat(i).getRtcp();
                    RtcpStreamStat txStat = statistics.getTxStat();
                    // RTT is converted from microseconds to milliseconds; a zero value means no
                    // RTT sample yet, and then the call is never ended here.
                    long lastRtt = statistics.getRttUsec().getLast() / 1000;
                    // The last transmit update combined into milliseconds, e.g. 1,700 s and 250 ms
                    // give 1,700,250, then compared against wall-clock milliseconds.
                    long txLastUpdate = txStat.getUpdate().getSec() * 1000L + txStat.getUpdate().getMsec();
                    if (System.currentTimeMillis() - txLastUpdate > 30000L && lastRtt != 0L) {
                        // Hangs up with status 200 and a reason string that parseCause can read
                        // back as cause 200.
                        call.hangupWithReason(pjsip_status_code.PJSIP_SC_OK, "RTP timeout");
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Wraps an existing call by id, such as an incoming one, and reads its info once to fill
     * remoteUri and the video and portal flags; if the info can't be read, the empty URI and false
     * flags remain.
     */
    public VoipCall(SipAccount account, int callId, CallDirection direction) {
        super(account, callId);
        fromPortal = false;
        hasRemoteVideo = false;
        remoteUri = "";
        connectTime = -1;
        recordings = new ArrayList();
        lock = new Object();
        this.service = account.service;
        this.direction = direction;
        // Read before any media starts, so it anchors every recording time for this call.
        this.recordingOffset = PushPreferences.getServerTime(this.service);
        this.audioRouter = new RingbackTone();
        this.ringbackController = new SoundPlayer();
        try {
            CallInfo ci = getCallInfo();
            CallInfoReader reader = new CallInfoReader(ci);

            boolean remOffer = ci.getRemOfferer();
            long remVideoCount = ci.getRemVideoCount();
            // Remote video counts only when the remote side made the offer and that offer has at
            // least one video stream.
            this.hasRemoteVideo = remOffer && remVideoCount > 0;

            final String remoteContact = ci.getRemoteContact();
            // Matched after lowercasing, so a contact with ;Tag=Portal also counts.
            if (!TextUtils.isEmpty(remoteContact) && remoteContact.toLowerCase().contains("tag=portal")) {
                this.fromPortal = true;
            }

            this.remoteUri = reader.remoteUri;
        } catch (Exception e) {

        }
    }

    /**
     * Creates a new outgoing call object for the given URI; no call info exists yet, so the flags
     * stay false and remoteUri is the URI as passed.
     */
    public VoipCall(SipAccount account, String uri, CallDirection direction) {
        super(account);
        fromPortal = false;
        hasRemoteVideo = false;
        remoteUri = "";
        connectTime = -1;
        recordings = new ArrayList();
        lock = new Object();
        this.service = account.service;
        this.direction = direction;
        this.recordingOffset = PushPreferences.getServerTime(this.service);
        this.audioRouter = new RingbackTone();
        this.ringbackController = new SoundPlayer();
        this.remoteUri = uri;
    }

    /**
     * Returns the invite state as its raw integer, treating unreadable call info as disconnected.
     */
    public final int getState2() {
        try {
            return getCallInfo().getState().swigValue();
        } catch (Exception e) {

        }
        return pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue();
    }

    @Override
    public final void onCallState(OnCallStateParam onCallStateParam) {
        try {
            CallInfo ci = getCallInfo();
            int callId = ci.getId();
            final String callIdString = ci.getCallIdString();
            VoiceService voiceService;
            int state2;

            pjsip_inv_state state = ci.getState();
            if (state == pjsip_inv_state.PJSIP_INV_STATE_NULL) {
                voiceService = service;
                state2 = state.swigValue();
                voiceService.callListener.sendCallState(callId, state2, connectTime == -1 ? -1 : SystemClock.elapsedRealtime() - connectTime);
            } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
                // The audio session opens with the current speaker choice before the looping
                // outgoing sound starts; any sound already playing is stopped first so only one
                // loop runs.
                service.startAudioSession(speakerOn);
                if (ringbackController.playing()) {
                    ringbackController.stop();
                }
                ringbackController.play(service, R.raw.outgoingcall, true, null);
                voiceService = service;
                state2 = state.swigValue();
                voiceService.callListener.sendCallState(callId, state2, connectTime == -1 ? -1 : SystemClock.elapsedRealtime() - connectTime);
            } else if (state == pjsip_inv_state.PJSIP_INV_STATE_INCOMING) {
                voiceService = service;
                state2 = state.swigValue();
                voiceService.callListener.sendCallState(callId, state2, connectTime == -1 ? -1 : SystemClock.elapsedRealtime() - connectTime);
            } else if (state == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
                service.startAudioSession(speakerOn);
                pjsip_status_code lastStatusCode = ci.getLastStatusCode();
                // 180 Ringing: as caller (UAC) an in-band ringback tone is restarted on the
                // playback device; as callee (UAS) the phone vibrates and rings.
                if (lastStatusCode == pjsip_status_code.PJSIP_SC_RINGING) {
                    if (ci.getRole() == pjsip_role_e.PJSIP_ROLE_UAC) {
                        if (ringbackController.playing()) {
                            ringbackController.stop();
                        }
                        // Stopping before starting keeps repeated 180 responses from stacking
                        // tones.
                        audioRouter.stopTone(service.endpoint.audDevManager().getPlaybackDevMedia());
                        audioRouter.startTone(service.endpoint.audDevManager().getPlaybackDevMedia());
                    } else if (ci.getRole() == pjsip_role_e.PJSIP_ROLE_UAS) {
                        voiceService = service;
                        if (voiceService.vibrator.hasVibrator()) {
                            state2 = voiceService.audioManager.getRingerMode();
                            // Ringer modes 1 and 2 are vibrate and normal, so a silent phone does
                            // not vibrate; repeat index 2 makes the pattern loop.
                            if (state2 == 1 || state2 == 2) {
                                voiceService.vibrator.vibrate(VoiceService.RETRY_DELAYS_MS, 2);
                            }
                        }
                        // Mode 1 is the ringtone mode; the default system ringtone then loops at
                        // the current volume of ring stream 2.
                        voiceService.audioManager.setMode(1);
                        voiceService.requestAudioFocus(2);
                        voiceService.ringtonePlayer = MediaPlayer.create(voiceService, Settings.System.DEFAULT_RINGTONE_URI);
                        voiceService.ringtonePlayer.setLooping(true);
                        state2 = voiceService.audioManager.getStreamVolume(2);
                        voiceService.ringtonePlayer.setVolume((float) state2, (float) state2);
                        voiceService.ringtonePlayer.start();
                    }
                } else if (lastStatusCode == pjsip_status_code.PJSIP_SC_PROGRESS) {
                    audioRouter.stopTone(service.endpoint.audDevManager().getPlaybackDevMedia());
                }
                voiceService = service;
                state2 = state.swigValue();
                voiceService.callListener.sendCallState(callId, state2, connectTime == -1 ? -1 : SystemClock.elapsedRealtime() - connectTime);
            } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
                voiceService = service;
                state2 = state.swigValue();
                voiceService.callListener.sendCallState(callId, state2, connectTime == -1 ? -1 : SystemClock.elapsedRealtime() - connectTime);
            } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                // Confirmation ends ringing and tones, then stamps connectTime, which later
                // durations use.
                service.releaseRingtone();
                audioRouter.stopTone(service.endpoint.audDevManager().getPlaybackDevMedia());
                connectTime = SystemClock.elapsedRealtime();
                Handler handler = service.handler;
                if (timer == null) {
                    timer = new PeriodicRefresher(this, handler);
                }
                // Removing before posting keeps a repeated CONFIRMED from running two refresher
                // loops.
                handler.removeCallbacks(timer);
                handler.postDelayed(timer, 1000);
                voiceService = service;
                boolean z = speakerOn;
                // The pre-call audio state is saved only once, so a second confirmation doesn't
                // overwrite it with in-call settings.
                if (voiceService.savedAudioState == null) {
                    voiceService.savedAudioState = voiceService.saveAudioState();
                }
                voiceService.audioManager.setSpeakerphoneOn(z);
                // Mode 3 is in-communication mode, used for voice calls.
                voiceService.audioManager.setMode(3);
                voiceService.requestAudioFocus(0);
                WifiInfo wifiInfo = voiceService.wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    NetworkInfo.DetailedState ds = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
                    // The Wi-Fi lock is taken only while Wi-Fi is obtaining an address or
                    // connected, and only if not already held.
                    if (ds == NetworkInfo.DetailedState.OBTAINING_IPADDR || ds == NetworkInfo.DetailedState.CONNECTED) {
                        if (!voiceService.wifiLock.isHeld()) {
                            voiceService.wifiLock.acquire();
                        }
                    }
                }
                voiceService = service;
                state2 = state.swigValue();
                voiceService.callListener.sendCallState(callId, state2, connectTime == -1 ? -1 : SystemClock.elapsedRealtime() - connectTime);
            } else if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                try {
                    // An active recording is toggled off first, so its recorder is closed and
                    // added to recordings before the call report is built.
                    if (recording) {
                        refreshRecording();
                    }
                    if (ringbackController.playing()) {
                        ringbackController.stop();
                    }
                    audioRouter.stopTone(service.endpoint.audDevManager().getPlaybackDevMedia());
                    service.releaseRingtone();
                    if (!(service.handler == null || timer == null)) {
                        service.handler.removeCallbacks(timer);
                    }
                    // The error code comes from a cause= value in the reason text, e.g.
                    // OnTalk;cause=408;text="x" gives 408; with no cause it falls back to the last
                    // SIP status code.
                    int errorCode = parseCause(ci.getLastReason());
                    if (errorCode == 0) {
                        errorCode = ci.getLastStatusCode().swigValue();
                    }
                    voiceService = service;
                    CallDirection callDirection = direction;
                    SoundPlayer player = ringbackController;
                    // pb carries the call id, call-id string and state that its listener receives
                    // in onDisconnected.
                    SoundPlayer.PlaybackTarget pb = new SoundPlayer.PlaybackTarget(this, callId, callIdString, state);
                    if (voiceService.callRegistry == null) {
                        pb.listener.onDisconnected(pb.index, pb.label, pb.state);
                    } else if (voiceService.callRegistry.calls.size() == 1) {
                        if (callDirection == CallDirection.INCOMING) {
                            pb.listener.onDisconnected(pb.index, pb.label, pb.state);
                        } else if (VoiceService.ERROR_CODE_STRINGS.containsKey(Integer.valueOf(errorCode))) {
                            if (!player.play(voiceService, ((Integer) VoiceService.ERROR_CODE_STRINGS.get(Integer.valueOf(errorCode))).intValue(), false, pb)) {
                                pb.listener.onDisconnected(pb.index, pb.label, pb.state);
                            }
                        } else {
                            pb.listener.onDisconnected(pb.index, pb.label, pb.state);
                        }
                    } else {
                        pb.listener.onDisconnected(pb.index, pb.label, pb.state);
                    }
                } catch (Exception e2) {
                    // If cleanup fails, the call is still removed and its state sent before the
                    // exception goes to the outer handler.
                    service.onCallRemoved(callId);
                    voiceService = service;
                    state2 = state.swigValue();
                    voiceService.callListener.sendCallState(callId, state2, connectTime == -1 ? -1 : SystemClock.elapsedRealtime() - connectTime);
                    throw e2;
                }
            }
            service.callListener.sendCallFeatureState(callId, onHold, muted, speakerOn, bluetoothOn, recording);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Finishes a call: reclassifies its direction, queues a report, removes it from the service
     * and sends the final state.
     */
    public final void onDisconnected(int index, String label, pjsip_inv_state state) {
        long duration = connectTime == -1 ? -1 : SystemClock.elapsedRealtime() - connectTime;
        // A call that never connected becomes missed if incoming and not hung up here, or
        // cancelled if outgoing and hung up here; e.g. connectTime -1 and localHangup true on an
        // outgoing call give OUTGOING_CANCELLED.
        if (direction == CallDirection.INCOMING && (duration <= 0 || connectTime == -1) && !localHangup) {
            direction = CallDirection.INCOMING_MISSED;
        } else if (direction == CallDirection.OUTGOING && (duration <= 0 || connectTime == -1) && localHangup) {
            direction = CallDirection.OUTGOING_CANCELLED;
        }

        final String remoteNumber = getRemoteNumber();

        // Only calls with a remote number that are neither video nor portal are reported; the task
        // carries direction, recording offset, duration (-1 if never connected) and the finished
        // recordings.
        if (!TextUtils.isEmpty(remoteNumber) && !hasRemoteVideo && !fromPortal) {
            VoiceService voiceService = service;
            CallDirection callDirection = direction;
            long offset = recordingOffset;
            ArrayList recordings = this.recordings;
            long serverTime = PushPreferences.getServerTime(voiceService);
            // The remote number is recorded with the current server time before the report task is
            // posted on the service handler.
            voiceService.addParticipant(remoteNumber, serverTime);
            final ReportMessagesTask task = new ReportMessagesTask(voiceService, remoteNumber, label, callDirection, offset, duration, recordings);

            voiceService.handler.post(task);
        }

        // Removal and the final state report run for every call, reported or not.
        service.onCallRemoved(index);
        int state2 = state.swigValue();
        service.callListener.sendCallState(index, state2, connectTime == -1 ? -1 : SystemClock.elapsedRealtime() - connectTime);
    }

    @Override
    public final void onCallMediaState(OnCallMediaStateParam onCallMediaStateParam) {
        CallInfo ci;
        int callId;
        try {
            ci = getCallInfo();
            callId = ci.getId();
        } catch (Exception e) {
            return;
        }

        int mediaSize = ci.getMedia().size();

        for (int i = 0; i < mediaSize; i++) {
            CallMediaInfo cmi = ci.getMedia().get(i);

            cmi.getType();
            cmi.getStatus();
            cmi.getAudioConfSlot();
            cmi.getVideoCapDev();
            cmi.getVideoIncomingWindowId();
            cmi.getDir();

            int swigValue;
            // The else branch below handles active audio and held media; this branch only acts on
            // active video.
            if ((cmi.getType() != pjmedia_type.PJMEDIA_TYPE_AUDIO || cmi.getStatus() != pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) && cmi.getStatus() != pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD && cmi.getStatus() != pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD) {
                if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_VIDEO && cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
                    try {
                        // A window is created only for a valid incoming window id; otherwise
                        // nothing is reported for this stream.
                        if (cmi.getVideoIncomingWindowId() != pjsua2.INVALID_ID) {
                            videoWindow = new VideoWindow(cmi.getVideoIncomingWindowId());
                            videoPreview = new VideoPreview(cmi.getVideoCapDev());
                            VoiceService voiceService = service;
                            swigValue = cmi.getType().swigValue();
                            int status2 = cmi.getStatus().swigValue();
                            voiceService.callListener.sendCallMediaState(callId, swigValue, status2, connectTime == -1 ? -1 : SystemClock.elapsedRealtime() - connectTime);
                        }
                    } catch (Exception e2) {
                    }
                }
            } else {
                try {
                    pjsua_call_media_status status = cmi.getStatus();
                    // Remote hold plays the looping outgoing sound to the local user; any other
                    // status stops it.
                    if (status == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD) {
                        if (ringbackController.playing()) {
                            ringbackController.stop();
                        }
                        ringbackController.play(service, R.raw.outgoingcall, true, null);
                    } else if (ringbackController.playing()) {
                        ringbackController.stop();
                    }
                    // Recording is toggled off when media goes on hold, closing the current file
                    // into recordings.
                    if ((cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE || status == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD || status == pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD) && recording) {
                        refreshRecording();
                    }
                    // The call's media at index i is cast to audio so it can be connected on the
                    // conference bridge.
                    AudioMedia aum = AudioMedia.typecastFromMedia(getMedia(i));
                    service.releaseRingtone();
                    AudDevManager adm = service.endpoint.audDevManager();
                    try {
                        // Levels are reset to unity gain; a failure here doesn't stop the
                        // connections below.
                        adm.getPlaybackDevMedia().adjustRxLevel(1.0f);
                        adm.getCaptureDevMedia().adjustTxLevel(1.0f);
                    } catch (Exception e3) {
                    }
                    // Call audio goes to the speaker and the microphone goes to the call,
                    // connecting both directions.
                    aum.startTransmit(adm.getPlaybackDevMedia());
                    adm.getCaptureDevMedia().startTransmit(aum);
                    VoiceService voiceService2 = service;
                    int swigValue2 = cmi.getType().swigValue();
                    swigValue = cmi.getStatus().swigValue();
                    voiceService2.callListener.sendCallMediaState(callId, swigValue2, swigValue, connectTime == -1 ? -1 : SystemClock.elapsedRealtime() - connectTime);
                } catch (Exception e4) {
                }
            }
            service.callListener.sendCallFeatureState(callId, onHold, muted, speakerOn, bluetoothOn, recording);
        }
    }

    /**
     * When reading the info fails, the call is removed from the service by id and the exception
     * rethrown, so callers that return on failure leave no stale entry.
     */
    final CallInfo getCallInfo() throws Exception {
        try {
            return getInfo();
        } catch (Exception e) {
            service.onCallRemoved(getId());
            throw e;
        }
    }

    /**
     * Ends the call from this side with a plain hangup, counted as local.
     */
    public final void endCall() {
        localHangup = true;
        try {
            hangup(new CallOpParam());
        } catch (Exception e) {
        }
    }

    /**
     * Hangs up with the given status and a reason string, e.g. 200 and "RTP timeout" give
     * OnTalk;cause=200;text="RTP timeout", the format parseCause reads back; failures are ignored.
     */
    public final void hangupWithReason(pjsip_status_code statusCode, String text) {
        int callStatusCode = statusCode.swigValue();
        localHangup = true;
        CallOpParam param = new CallOpParam();
        param.setStatusCode(statusCode);
        final String reason = "OnTalk;cause=" + callStatusCode + ";text=\"" + text + '\"';
        param.setReason(reason);

        try {
            hangup(param);
        } catch (Exception e) {

        }
    }

    /**
     * Sets the speaker, then reads the real state back into speakerOn, so the flag reflects the
     * device even if the change was refused.
     */
    public final void setSpeakerphone(boolean mode) {
        CallInfo ci;
        try {
            ci = getCallInfo();
        } catch (Exception e) {
            return;
        }
        AudioManager audioManager = service.audioManager;
        if (audioManager == null) {
            return;
        }

        if (mode != audioManager.isSpeakerphoneOn()) {
            try {
                audioManager.setSpeakerphoneOn(mode);
            } catch (Exception e2) {

            }
        }
        speakerOn = audioManager.isSpeakerphoneOn();

        // Speaker and Bluetooth are kept exclusive; this cannot loop, since setBluetoothSco(false)
        // clears bluetoothOn before its own exclusivity check.
        if (speakerOn && bluetoothOn) {
            setBluetoothSco(false);
        }

        int callId = ci.getId();
        service.callListener.sendCallFeatureState(callId, onHold, muted, speakerOn, bluetoothOn, recording);
    }

    /**
     * Switches Bluetooth SCO routing for the call and reports the new flags.
     */
    public final void setBluetoothSco(boolean mode) {
        CallInfo ci;
        try {
            ci = getCallInfo();
        } catch (Exception e) {
            return;
        }
        AudioManager audioManager = service.audioManager;
        if (audioManager == null) {
            return;
        }

        // Mode 3, in communication, is forced before the SCO change so routing applies to the
        // call.
        if (audioManager.getMode() != 3) {
            audioManager.setMode(3);
        }

        if (mode != bluetoothOn) {
            bluetoothOn = mode;
        }

        try {
            if (bluetoothOn) {
                if (!audioManager.isBluetoothScoOn()) {
                    audioManager.setBluetoothScoOn(true);
                }
                audioManager.startBluetoothSco();
            } else {
                if (audioManager.isBluetoothScoOn()) {
                    audioManager.setBluetoothScoOn(false);
                }
                audioManager.stopBluetoothSco();
            }
        } catch (Exception e2) {

        }

        // Turning Bluetooth on turns the speaker off; speakerOn stays true only if the device
        // refused, and then setSpeakerphone turns Bluetooth back off.
        if (bluetoothOn && speakerOn) {
            setSpeakerphone(false);
        }

        int callId = ci.getId();
        service.callListener.sendCallFeatureState(callId, onHold, muted, speakerOn, bluetoothOn, recording);
    }

    // Estimates a MOS score from RTT, jitter and packet loss (E-model R-factor) and broadcasts it.
    public final void broadcastMos() {
        try {
            CallMediaInfoVector mvi = getCallInfo().getMedia();

            final int size = mvi.size();
            for (int i = 0; i < size; i++) {
                CallMediaInfo cmi = mvi.get(i);
                if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO && cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
                    // Each active audio stream is scored and broadcast on its own.
                    final RtcpStat statistics = getStreamStat(i).getRtcp();
                    final RtcpStreamStat txStat = statistics.getTxStat();
                    final RtcpStreamStat rxStat = statistics.getRxStat();

                    long txLoss = txStat.getLoss();
                    long txPackets = txStat.getPkt();
                    long txAvgJitter = txStat.getJitterUsec().getLast();
                    long txBytes = txStat.getBytes();
                    long txLastUpdate = txStat.getUpdate().getSec() * 1000 + txStat.getUpdate().getMsec();

                    long rxLoss = rxStat.getLoss();
                    long rxPackets = rxStat.getPkt();
                    long rxAvgJitter = rxStat.getJitterUsec().getLast();
                    long rxBytes = rxStat.getBytes();
                    // Receive loss as a percentage of expected packets, e.g. 5 lost and 95
                    // received give 5; with zero of both the float division gives NaN, which
                    // carries through to the score.
                    double rxPacketLoss = ((float) rxLoss / ((float) rxLoss + (float) rxPackets)) * 100;
                    float avgJitter = (float) rxAvgJitter / 1000;

                    final long lastRtt = statistics.getRttUsec().getLast() / 1000;
                    // One-way delay estimate in ms: a fixed 30, half the RTT and twice the jitter;
                    // e.g. RTT 40 and jitter 5 ms give 60.
                    double latency = 30.0 + (lastRtt / 2.0) + (2.0 * avgJitter);
                    double effectiveLatency;
                    if (latency < 100) {
                        effectiveLatency = latency;
                    } else {
                        effectiveLatency = (latency);
                    }

                    // Base-2 logarithm of latency/100, since 0.30103 is log10(2); it only matters
                    // when latency is at least 100.
                    double dInXa = Math.log10(effectiveLatency / 100) / 0.301029996;
                    double dA;
                    // Delay impairment is zero below 100 ms; e.g. latency 200 gives x = 1 and
                    // 25*(2^(1/6) - 3*(1+1/729)^(1/6) + 2), about 3.0.
                    if (effectiveLatency < 100) {
                        dA = 0.0;
                    } else {
                        dA = 25 * ((
                                Math.pow(dInXa * dInXa * dInXa * dInXa * dInXa * dInXa + 1,
                                        0.166666667) -
                                        Math.pow(dInXa / 3 * (dInXa / 3) * (dInXa / 3) * (dInXa / 3) * (dInXa / 3) * (dInXa / 3) + 1,
                                                0.166666667) *
                                                3) + 2);
                    }

                    // This term depends only on RTT, e.g. RTT 0 gives dB 1228.5 and RTT 15 gives
                    // 1228.5 * 16^-0.25 = 614.25.
                    double zeta = 1 + lastRtt;
                    double dExponent = -0.25;
                    double dB = 1228.5 * Math.pow(zeta, dExponent);
                    double dC = (94.7688217163086 - dB);
                    double bigR = (dC / 2) +
                            Math.sqrt(((94.7688217163086 - dB) * (94.7688217163086 - dB)) / 4 + 169.0);
                    double sexponent = -0.3 * effectiveLatency * effectiveLatency;
                    double dQ = 65 - 40 * Math.log10((1 + (effectiveLatency / 10)) /
                            (1 + (effectiveLatency / 150))) + (6 * Math.exp(sexponent)) - 14;
                    double rsubT = (80 + (2.5 * dQ));
                    double R00 = 100.0;
                    double rsubE = (94.7688216 - rsubT);
                    double numerator = ((rsubE * rsubE) / 4) + R00;
                    double sqrt = Math.sqrt(numerator);
                    double RsubA = (sqrt + ((rsubE) / 2) - 1) * (1 - Math.exp(-effectiveLatency));
                    // R subtracts the delay terms and a loss impairment of 5.37 + 89.63*p/(p+37.8)
                    // for loss percent p; e.g. 5 percent loss costs about 5.37 + 10.47 = 15.84.
                    double RVal = 93.35525512695312 - (RsubA + bigR + dA) - (5.369999885559082 + 89.62999725341797 * (rxPacketLoss / (rxPacketLoss + 37.79999923706055)));
                    // R maps to MOS as 1 below 0, 4.5 above 100, otherwise 1 + 0.035R +
                    // R(R-60)(100-R)*7e-6; e.g. R 80 gives 1 + 2.8 + 0.224 = 4.024.
                    float mos = 1;
                    if (RVal < 0) {
                        mos = 1;
                    } else if (RVal > 100) {
                        mos = (float) 4.5;
                    } else {
                        double add = (RVal - 60) * RVal * (100 - RVal) * 7e-06;
                        double mult = 0.035 * RVal;
                        mos = (float) (mult + 1 + add);
                    }

                    // A zero RTT is sent as RTT not available alongside the score.
                    final boolean hasRttEnabled = lastRtt != 0;
                    Intent intent = new Intent();
                    // Action and extra keys are a fixed prefix plus enum names, so receivers must
                    // match those names exactly.
                    intent.setAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.RTCP_STAT_UPDATED.name());
                    intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.RTCP_STAT_MOS.name(), mos);
                    intent.putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.RTCP_STAT_RTT_AVAILABLE.name(), hasRttEnabled);
                    BroadcastHub.getInstance(service.callListener.context).send(intent);
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Creates a temp file named with the call id and elapsed time, and a recorder writing to that
     * path plus .wav; no audio is connected here, refreshRecording does that.
     */
    private void startRecording() {
        final File file = FileSizeFormatter.createTempFile(this.service, "call_record_" + getId() + "_" + SystemClock.elapsedRealtime());
        final CallRecorder recorder = new CallRecorder(file.getAbsolutePath() + ".wav");
        this.recorder = recorder;
    }

    /**
     * Requires a non-null recorder: stamps its stop time from recordingOffset, deletes the native
     * recorder object, keeps the wrapper in recordings and clears the recording flag.
     */
    private void stopRecording() {
        final CallRecorder recorder = this.recorder;
        long j = connectTime;
        recorder.stopTime = this.recordingOffset + (j == -1 ? -1L : SystemClock.elapsedRealtime() - j);
        this.recorder.recorder.delete();
        this.recordings.add(this.recorder);
        this.recorder = null;
        this.recording = false;
    }

    /**
     * Toggles recording: when on, the current recorder, if any, is stopped; when off, a recorder
     * is started for each active or held audio stream and fed both call audio and the microphone.
     * If no stream qualifies, recording stays false.
     */
    public final void refreshRecording() {
        CallInfo ci;
        try {
            ci = getCallInfo();
        } catch (Exception e) {
            return;
        }
        int callId = ci.getId();
        final boolean mode = !recording;
        try {
            AudDevManager adm = this.service.endpoint.audDevManager();
            if (!mode && this.recorder != null) {
                stopRecording();
            }
            int mediaSize = ci.getMedia().size();
            int i2 = 0;
            while (i2 < mediaSize) {
                CallMediaInfo cmi = ci.getMedia().get(i2);
                if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO && (cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE || cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD || cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD)) {
                    AudioMedia aum = AudioMedia.typecastFromMedia(getMedia(i2));
                    if (mode) {
                        // Each qualifying stream replaces any previous recorder, which is first
                        // closed into recordings.
                        if (recorder == null) {
                            startRecording();
                        } else {
                            stopRecording();
                            startRecording();
                        }
                        // startTime follows the same offset-plus-connected-ms rule as stopTime, so
                        // the pair brackets the recorded span.
                        recorder.startTime = this.recordingOffset + (this.connectTime == -1 ? -1L : SystemClock.elapsedRealtime() - this.connectTime);
                        aum.startTransmit(this.recorder.recorder);
                        adm.getCaptureDevMedia().startTransmit(this.recorder.recorder);
                        this.recording = true;
                    }
                }
                i2 += 1;
            }
            this.service.callListener.sendCallFeatureState(callId, this.onHold, this.muted, this.speakerOn, this.bluetoothOn, this.recording);
        } catch (Exception e2) {
        }
    }

    /**
     * Strips a URI prefix to get the number: sip:conf- and conf- keep the next 36 characters,
     * plain sip: keeps the rest, e.g. sip:1001@host gives 1001@host. A string too short for the
     * 36-character cut throws and is returned unchanged; an empty remoteUri gives null.
     */
    public final String getRemoteNumber() {
        String tempRemoteUri = remoteUri;
        if (!TextUtils.isEmpty(tempRemoteUri)) {
            try {
                if (tempRemoteUri.startsWith("sip:conf-")) {
                    tempRemoteUri = tempRemoteUri.substring(9, 45);
                } else if (tempRemoteUri.startsWith("sip:")) {
                    tempRemoteUri = tempRemoteUri.substring(4, tempRemoteUri.length());
                } else if (tempRemoteUri.startsWith("conf-")) {
                    tempRemoteUri = tempRemoteUri.substring(5, 41);
                }
            } catch (Exception e) {

            }
            return tempRemoteUri;
        }
        return null;
    }

    /**
     * Reads the integer after = in any ;-separated part containing cause, e.g.
     * OnTalk;cause=487;text="x" gives 487; later parseable parts overwrite earlier ones, and 0
     * means none was found.
     */
    private static int parseCause(String lastReason) {
        int result = 0;
        if (!TextUtils.isEmpty(lastReason)) {
            for (String p : lastReason.split(";")) {
                if (!TextUtils.isEmpty(p) && p.contains("cause")) {
                    final String[] kv = p.split("=");
                    if (kv.length >= 2) {
                        try {
                            result = Integer.parseInt(kv[1]);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
        return result;
    }
}
