/*
 * Service task that tears down the current portal WebSocket: it cancels the socket, drops the
 * reference, stops pinging and reports DISCONNECTED.
 */
package app.core;

public final class DisconnectTask extends BaseService.BaseTask {
    private PortalService service;

    public DisconnectTask(PortalService service) {
        service.super();
        this.service = service;
    }

    @Override
    public final void runTask()
    {
        // With no socket it does nothing, so posting it more than once has no further effect.
        if (this.service.connection != null)
        {
            this.service.connection.cancel();
            this.service.connection = null;
            PortalService.stopPinging(this.service);
            PortalService.updateConnectionState(this.service, ConnectionManager.ConnectionState.DISCONNECTED);
        }
    }
}
