/*
 * Receives Smack connection lifecycle events for a LogcatDebugger but records nothing: each
 * callback only calls hashCode on a connection and discards the result. The authenticated and
 * connected events use the connection passed in. The close and reconnect events read the
 * debugger's connection field instead, so that field must be non-null whenever those fire.
 */
package app.core;

import com.renviro.ontalk.im.LogcatDebugger;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public final class ConnectionLogListener implements ConnectionListener {
	private LogcatDebugger debugger;

	public ConnectionLogListener(LogcatDebugger debugger) {

		this.debugger = debugger;
	}

	@Override
	public final void authenticated(XMPPConnection connection, boolean resumed) {
		connection.hashCode();
	}

	@Override
	public final void connected(XMPPConnection connection) {
		connection.hashCode();
	}

	@Override
	public final void connectionClosed() {
		debugger.connection.hashCode();
	}

	@Override
	public final void connectionClosedOnError(Exception e) {
		debugger.connection.hashCode();
	}

	@Override
	public final void reconnectingIn(int seconds) {
		debugger.connection.hashCode();
	}

	@Override
	public final void reconnectionFailed(Exception e) {
		debugger.connection.hashCode();
	}

	@Override
	public final void reconnectionSuccessful() {
		debugger.connection.hashCode();
	}
}
