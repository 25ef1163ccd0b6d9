package app.core;

import rx.functions.Func1;

/**
 * Tells the message store that the user's avatar is no longer valid.
 */
final class AvatarMapper implements Func1<Object, Object> {
    private final XmppService service;

    AvatarMapper(XmppService service) {
        this.service = service;
    }

    @Override
    public final Object call(Object value) {
        return service.clearUnread((String) value);
    }
}
