/*
 * Follows group video call state changes after the base receiver logs them. CONNECTED notifies the
 * host through access$5200 and DISCONNECTED through access$5400. Other states leave the host
 * untouched.
 */
package app.core;

final class ConnectionStateListener extends GroupCallEventReceiver {
    private ConversationBaseActivity host;

    ConnectionStateListener(ConversationBaseActivity host) {
        this.host = host;
    }

    @Override
    public final void logCallState(String s, String s2, VideoCallManager.ConnectionState state, long n, VideoCallManager.DisconnectReason reason) {
        super.logCallState(s, s2, state, n, reason);
        if (state == VideoCallManager.ConnectionState.CONNECTED) {
            ConversationBaseActivity.access$5200(this.host);
            return;
        }
        if (state == VideoCallManager.ConnectionState.DISCONNECTED) {
            ConversationBaseActivity.access$5400(this.host);
        }
    }
}
