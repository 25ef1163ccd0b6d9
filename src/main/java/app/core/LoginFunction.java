package app.core;

import rx.functions.Func1;

/**
 * Connects to the XMPP server and signs in; the time passes through.
 */
final class LoginFunction implements Func1<Object, Object> {
    private final XmppService service;

    LoginFunction(XmppService service) {
        this.service = service;
    }

    @Override
    public final Object call(Object value) {
        return service.login(service.connect((Long) value));
    }
}
