/*
 * Task that, when run through the voice service's task machinery, hands the service to its static
 * shutdownEndpoint.
 */
package app.core;

final class AudioRouteResetTask extends BaseService.BaseTask {
    private VoiceService voiceService;

    AudioRouteResetTask(VoiceService voiceService) {
        voiceService.super();
        this.voiceService = voiceService;
    }

    @Override
    public final void runTask() {
        VoiceService.shutdownEndpoint(this.voiceService);
    }
}
