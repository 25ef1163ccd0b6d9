package app.core;

final class SessionInitializer extends BaseService.BaseTask {

	private XmppService host;

	SessionInitializer(XmppService lh) {
		// BaseTask is an inner class of BaseService, so it is bound to the service instance
		lh.super();
		host = lh;
	}

	/**
	 * Clears notifications, disconnects, then cancels the reconnect, ping and keep-alive
	 * schedules.
	 */
	@Override
	public void runTask() {
		Dispatcher alertDispatcher = Dispatcher.from(host);
		// The message-channel cancel runs only when notifications are enabled.
		if (alertDispatcher.isEnabled()) {
			alertDispatcher.cancel(NotificationChannelSpec.CHANNEL_MESSAGE.importance);
		}

		Dispatcher.from(host.notificationHelper.talk).cancel(69889);

		host.disconnect();

		host.cancelReconnect();
		host.cancelPing();
		host.cancelKeepAlive();
	}
}
