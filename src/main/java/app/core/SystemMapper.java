/*
 * Maps each item, cast to a Smack Message, to what XmppService.deleteStoredMessage returns for it
 * and the time fixed at construction; an item of another type fails the cast.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

import rx.functions.Func1;

/**
 * Applies a deletion notice with the message time.
 */
final class SystemMapper implements Func1<Object, Object> {
    private final XmppService service;
    private final long time;

    SystemMapper(XmppService service, long time) {
        this.service = service;
        this.time = time;
    }

    @Override
    public final Object call(Object value) {
        return service.deleteStoredMessage(time, (Message) value);
    }
}
