/*
 * Applies a connection state change to the CallStateManager: it stores the state as callState,
 * tells the listener, and then reacts to the connected and disconnected states.
 */
package app.core;

final class ConnectionStateRunnable implements Runnable {
    private CallStateManager manager;
    private VideoCallManager.ConnectionState state;
    private String sessionId;
    private String remoteId;
    private long duration;
    private VideoCallManager.DisconnectReason endReason;

    ConnectionStateRunnable(
            CallStateManager manager,
            VideoCallManager.ConnectionState state,
            String sessionId,
            String remoteId,
            long duration,
            VideoCallManager.DisconnectReason endReason) {
        this.manager = manager;
        this.state = state;
        this.sessionId = sessionId;
        this.remoteId = remoteId;
        this.duration = duration;
        this.endReason = endReason;
    }

    @Override
    public final void run() {
        this.manager.callState = this.state;
        if (this.manager.listener != null) {
            this.manager.listener.onStateChanged(this.state);
        }
        // On CONNECTED, a refresh is scheduled with argument 2 and the listener receives the
        // duration carried with the event.
        if (this.state == VideoCallManager.ConnectionState.CONNECTED) {
            this.manager.scheduleRefresh(2);
            if (this.manager.listener != null) {
                this.manager.listener.onDurationChanged(this.duration);
            }
        } else if (this.state == VideoCallManager.ConnectionState.DISCONNECTED) {
            if (this.manager.listener != null) {
                this.manager.listener.onListChanged();
                this.manager.listener.onCallEnded(this.endReason);
            }
        }
    }
}
