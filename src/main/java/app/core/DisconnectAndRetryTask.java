/*
 * Runnable that marks the PortalService DISCONNECTED and then calls scheduleReconnect on it, in
 * that order.
 */
package app.core;

final class DisconnectAndRetryTask implements Runnable {
    private PortalService service;

    DisconnectAndRetryTask(PortalService service) {
        this.service = service;
    }

    @Override
    public final void run()
    {
        PortalService.updateConnectionState(this.service, ConnectionManager.ConnectionState.DISCONNECTED);
        PortalService.scheduleReconnect(this.service);
    }
}
