package app.core;

import org.pjsip.pjsua2.pjsip_inv_state;

/**
 * Starts or stops recording one call on the service's worker thread.
 */
public final class RecordingToggleTask extends BaseService.BaseTask {
    private VoiceService service;
    private int callId;

    public RecordingToggleTask(VoiceService voiceService, int callId) {
        voiceService.super();
        this.service = voiceService;
        this.callId = callId;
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
        call.refreshRecording();
    }
}
