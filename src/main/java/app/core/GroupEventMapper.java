package app.core;

import rx.functions.Func1;

/**
 * Hands a group event IQ to the XMPP service.
 */
final class GroupEventMapper implements Func1<Object, Object> {
    private final XmppService service;

    GroupEventMapper(XmppService service) {
        this.service = service;
    }

    @Override
    public final Object call(Object value) {
        return service.handleGroupEvent((GroupEventIq) value);
    }
}
