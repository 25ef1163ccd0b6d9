/*
 * Forwards the Smack connection's two closed callbacks to the XmppService's handleErrorCause and
 * ignores the other lifecycle events.
 */
package app.core;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

final class ConnectionCloseListener implements ConnectionListener {
    private XmppService service;

    ConnectionCloseListener(XmppService service) {
        this.service = service;
    }

    @Override
    public final void authenticated(XMPPConnection connection, boolean resumed) {
    }

    @Override
    public final void connected(XMPPConnection connection) {
    }

    @Override
    public final void connectionClosed() {
        // A null cause marks a close that came without an error.
        this.service.handleErrorCause(null);
    }

    @Override
    public final void connectionClosedOnError(Exception e) {
        // The failure exception is passed through unchanged.
        this.service.handleErrorCause(e);
    }

    @Override
    public final void reconnectingIn(int seconds) {
    }

    @Override
    public final void reconnectionFailed(Exception e) {
    }

    @Override
    public final void reconnectionSuccessful() {
    }
}
