package app.core;

import rx.functions.Func1;

/**
 * Opens the XMPP connection; the time passes through.
 */
final class InitMapper implements Func1<Object, Object> {
    private final XmppService service;

    InitMapper(XmppService service) {
        this.service = service;
    }

    @Override
    public final Object call(Object value) {
        return service.connect((Long) value);
    }
}
