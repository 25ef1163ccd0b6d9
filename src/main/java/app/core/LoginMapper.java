package app.core;

import rx.functions.Func1;

/**
 * Signs out of the XMPP server; the time passes through.
 */
final class LoginMapper implements Func1<Object, Object> {
    private final XmppService service;

    LoginMapper(XmppService service) {
        this.service = service;
    }

    @Override
    public final Object call(Object value) {
        return service.logout((Long) value);
    }
}
