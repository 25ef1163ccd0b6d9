package app.core;

import org.pjsip.pjsua2.pjsip_inv_state;

/**
 * Turns the speaker of one call on or off on the service's worker thread.
 */
public final class SpeakerphoneTask extends BaseService.BaseTask {
    private VoiceService service;
    private int callId;
    private boolean enabled;

    public SpeakerphoneTask(VoiceService voiceService, int callId, boolean enabled) {
        voiceService.super();
        this.service = voiceService;
        this.callId = callId;
        this.enabled = enabled;
    }

    @Override
    public final void runTask() {
        this.service.ensureEndpoint();
        VoipCall call = this.service.findCall(this.callId);
        // A call that cannot be found is reported as disconnected.
        if (call == null) {
            this.service.callListener.sendCallState(this.callId, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue(), 0L);
            return;
        }
        if (this.enabled != call.speakerOn)
            call.setSpeakerphone(this.enabled);
    }
}
