/*
 * Relays Android service-connection callbacks into a SmartCardClient. Connecting stores the bound
 * service's interface in the client's service field, disconnecting clears it, and a dead binding
 * logs the client out.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionHandler implements ServiceConnection {
	private SmartCardClient owner;

	ServiceConnectionHandler(SmartCardClient pOwner) {
		this.owner = pOwner;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.owner.service = SmartCardService.Stub.asInterface(service);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.owner.service = null;
	}

	@Override
	public final void onBindingDied(ComponentName name) {
		this.owner.logout();
	}
}
