package app.core;

final class OnConnectedTask implements Runnable {
    private PortalService service;

    OnConnectedTask(PortalService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Old timers are cancelled and backoff is reset before keep-alive starts, so only one
        // keep-alive chain runs.
        PortalService.cancelTimers(this.service);
        PortalService.resetBackoff(this.service);
        PortalService.startKeepAlive(this.service);
        PortalService.setConnectionState(this.service, ConnectionManager.ConnectionState.CONNECTED);
        // startTimer runs only while the device is interactive. A null powerManager skips it.
        if (this.service.powerManager != null && this.service.powerManager.isInteractive()) {
            this.service.startTimer();
        }
    }
}
