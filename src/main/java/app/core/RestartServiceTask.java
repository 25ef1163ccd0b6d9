package app.core;

/**
 * Stops the SIP stack of the voice service on its worker thread; AccountSetupRunnable starts it
 * again.
 */
final class RestartServiceTask extends BaseService.BaseTask {
    private VoiceService service;

    RestartServiceTask(VoiceService voiceService) {
        voiceService.super();
        this.service = voiceService;
    }

    @Override
    public final void runTask() {
        VoiceService.shutdownEndpoint(this.service);
    }
}
