package app.core;

import org.pjsip.pjsua2.pjsip_inv_state;

/**
 * Places an outgoing voice call on the service's worker thread and opens the call screen for it.
 * A call that cannot be placed is reported as disconnected.
 */
final class MakeCallTask extends BaseService.BaseTask {
    private VoiceService service;
    private String remoteUri;
    private long serverTime;

    MakeCallTask(VoiceService voiceService, String remoteUri, long serverTime) {
        voiceService.super();
        this.service = voiceService;
        this.remoteUri = remoteUri;
        this.serverTime = serverTime;
    }

    @Override
    public final void runTask() {
        this.service.ensureEndpoint();
        SipAccount registry = this.service.callRegistry;
        VoipCall call = null;
        if (registry != null && this.service.account != null)
            call = registry.makeCall(this.service.account.host, this.remoteUri, false);
        if (call == null) {
            this.service.callListener.sendCallState(-1, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue(), 0L);
            return;
        }
        call.recordingOffset = this.serverTime;
        this.service.showCallActivity(false, this.remoteUri, call.getId());
    }
}
