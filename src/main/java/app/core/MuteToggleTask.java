/*
 * Task run by the voice service that flips microphone mute for one call. It first checks the SIP
 * stack state and looks up the call. It then sets the capture level to zero to mute or one to
 * unmute. Finally it reports the call's hold, mute, speaker, Bluetooth and recording flags to the
 * service's listener.
 */
package app.core;

import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.pjsip_inv_state;

public final class MuteToggleTask extends BaseService.BaseTask {

    private VoiceService owner;

    private int callId;

    public MuteToggleTask(VoiceService owner, int callId) {
        owner.super();
        this.owner = owner;
        this.callId = callId;
    }

    @Override
    public final void runTask() {
        VoiceService.checkPjsuaState(owner);

        VoipCall call = VoiceService.findCallById(owner, callId);
        if (call == null) {
            // An unknown call id is reported as disconnected with a duration of zero.
            owner.callListener.sendCallState(callId, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue(), 0L);
        } else {
            try {
                boolean hasChanged;

                // Toggle: mute when currently unmuted, unmute otherwise
                if (!call.muted) {
                    hasChanged = true;
                } else {
                    hasChanged = false;
                }

                if (call.muted && hasChanged) {
                    return;
                } else if (!call.muted && !hasChanged) {
                    return;
                }

                CallInfo callInfo = null;

                try {
                    callInfo = call.getCallInfo();
                } catch (Exception e) {
                    // If the call info cannot be read, nothing is changed or reported.
                    return;
                }

                int i = callInfo.getId();
                try {
                    AudDevManager audDevManager = call.service.endpoint.audDevManager();
                    // The muted flag is set only after the level change succeeds; if the change
                    // throws, the flag stays as it was.
                    if (hasChanged) {
                        audDevManager.getCaptureDevMedia().adjustTxLevel(0.0f);
                        call.muted = true;
                    } else {
                        audDevManager.getCaptureDevMedia().adjustTxLevel(1.0f);
                        call.muted = false;
                    }
                } catch (Exception ignored) {
                }
                // Sent even when the level change failed, so listeners see the flag as it actually
                // stands.
                call.service.callListener.sendCallFeatureState(i, call.onHold, call.muted, call.speakerOn, call.bluetoothOn, call.recording);
            } catch (Exception e) {
            }
        }
    }
}
