package app.core;

/**
 * Starts the SIP stack of the voice service and registers its account, on its worker thread.
 */
final class AccountSetupRunnable extends BaseService.BaseTask {
    private VoiceService service;

    AccountSetupRunnable(VoiceService voiceService) {
        voiceService.super();
        this.service = voiceService;
    }

    @Override
    public final void runTask() {
        VoiceService.initEndpoint(this.service);
    }
}
