/*
 * Service task for the keep-alive loop: it sends one ping and then schedules its next run.
 */
package app.core;

final class ReconnectTask extends BaseService.BaseTask {
    private PortalService service;

    ReconnectTask(PortalService service) {
        service.super();
        this.service = service;
    }

    @Override
    public final void runTask() {
        // A ProtocolException from the ping is swallowed, so the next ping is still scheduled.
        try {
            //发送ping心跳
            this.service.sendPing();
        } catch (ProtocolException ignored) {
        }
        PortalService portalService = this.service;
        AppComponent settingsSource = this.service.loginState;

        // A non-positive configured interval falls back to 60 seconds: 0 gives 60, and 30 gives
        // 30.
        int ping = settingsSource.config.keepAlive.pingIntervalSeconds > 0 ? settingsSource.config.keepAlive.pingIntervalSeconds : 60;
        PortalService.schedulePing(portalService, ping);
    }
}
