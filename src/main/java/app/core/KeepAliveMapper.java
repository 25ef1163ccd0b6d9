package app.core;

import rx.functions.Func1;

/**
 * Sends the keep-alive stanza; the time passes through.
 */
final class KeepAliveMapper implements Func1<Object, Object> {
    private final XmppService service;

    KeepAliveMapper(XmppService service) {
        this.service = service;
    }

    @Override
    public final Object call(Object value) {
        return service.sendKeepAlive((Long) value);
    }
}
