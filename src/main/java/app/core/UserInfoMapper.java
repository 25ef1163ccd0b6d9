package app.core;

import rx.functions.Func1;

/**
 * Tells the message manager that the user's vCard changed.
 */
final class UserInfoMapper implements Func1<Object, Object> {
    private final XmppService service;

    UserInfoMapper(XmppService service) {
        this.service = service;
    }

    @Override
    public final Object call(Object value) {
        return service.markConversationRead((String) value);
    }
}
