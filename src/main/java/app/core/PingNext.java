package app.core;

import rx.functions.Action1;

/**
 * The server answered: the next ping is scheduled.
 */
final class PingNext implements Action1<Object> {
    private final XmppService service;

    PingNext(XmppService service) {
        this.service = service;
    }

    @Override
    public final void call(Object result) {
        service.getConnectionState();
    }
}
