package app.core;

/**
 * Moves the call's audio off the speaker when a wired headset is plugged in.
 */
final class HeadsetChangedTask extends BaseService.BaseTask {
    private VoiceService service;
    private int callId;
    private boolean plugged;

    HeadsetChangedTask(VoiceService voiceService, int callId, boolean plugged) {
        voiceService.super();
        this.service = voiceService;
        this.callId = callId;
        this.plugged = plugged;
    }

    @Override
    public final void runTask() {
        this.service.ensureEndpoint();
        VoipCall call = this.service.findCall(this.callId);
        if (call != null && this.plugged && call.speakerOn)
            call.setSpeakerphone(false);
    }
}
