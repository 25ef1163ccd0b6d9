package app.core;

import rx.functions.Func1;

/**
 * Pings the XMPP server; the time passes through.
 */
final class PingMapper implements Func1<Object, Object> {
    private final XmppService service;

    PingMapper(XmppService service) {
        this.service = service;
    }

    @Override
    public final Object call(Object value) {
        return service.pingServer((Long) value);
    }
}
