package app.core;

import rx.functions.Action1;

/**
 * The server did not answer two pings: the connection is dropped and the network state set
 * again, which starts a new one when the network is there.
 */
final class PingError implements Action1<Throwable> {
    private final XmppService service;

    PingError(XmppService service) {
        this.service = service;
    }

    @Override
    public final void call(Throwable error) {
        service.resetConnection();
    }
}
