/*
 * Runnable for a newly opened connection: it stops pinging, resets the failure count, queues a
 * ping task and reports CONNECTED.
 */
package app.core;

final class OnConnectedTask implements Runnable {
    private PortalService service;

    OnConnectedTask(PortalService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        PortalService.stopPinging(this.service);
        PortalService.resetFailureCount(this.service);
        PortalService.postPingTask(this.service);
        PortalService.updateConnectionState(this.service, ConnectionManager.ConnectionState.CONNECTED);
        // The timer starts only when a PowerManager was injected and the device is interactive;
        // otherwise it is left off.
        if (this.service.powerManager != null && this.service.powerManager.isInteractive()) {
            this.service.startTimer();
        }
    }
}
