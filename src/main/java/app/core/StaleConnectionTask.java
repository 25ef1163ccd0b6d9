/*
 * Runnable that cancels one captured WebSocket. Only if that socket is still the service's current
 * connection does it also clear it, report DISCONNECTED, stop pinging and, while signed in,
 * schedule a reconnect.
 */
package app.core;

import okhttp3.WebSocket;

final class StaleConnectionTask implements Runnable {
    private WebSocket connection;
    private PortalService service;

    StaleConnectionTask(PortalService service, WebSocket webSocketClient) {
        this.service = service;
        this.connection = webSocketClient;
    }

    @Override
    public final void run() {
        if (this.connection != null) {
            this.connection.cancel();
        }
        // The equals check keeps a newer connection, opened after this task was created, from
        // being cleared. An old socket is cancelled without touching service state.
        if (this.service.connection != null && this.service.connection.equals(this.connection)) {
            this.service.connection = null;
            PortalService.updateConnectionState(this.service, ConnectionManager.ConnectionState.DISCONNECTED);
            PortalService.stopPinging(this.service);
            if (this.service.session.isSignedIn()) {
                PortalService.scheduleReconnect(this.service);
            }
        }
    }
}
