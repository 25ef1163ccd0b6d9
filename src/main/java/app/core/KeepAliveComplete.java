/*
 * A no-argument rx action that asks the XMPP service it holds to set up the following keep-alive.
 */
package app.core;

import rx.functions.Action0;

/**
 * Schedules the next keep-alive.
 */
final class KeepAliveComplete implements Action0 {
    private final XmppService service;

    KeepAliveComplete(XmppService service) {
        this.service = service;
    }

    @Override
    public final void call() {
        service.rescheduleKeepAlive();
    }
}
