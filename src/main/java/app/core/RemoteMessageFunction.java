/*
 * Maps one forwarded message inside a chain. It hands that message to the service together with a
 * captured time and a second, captured message.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

import rx.functions.Func1;

/**
 * Handles a non-chat message the server forwarded.
 */
final class RemoteMessageFunction implements Func1<Object, Object> {
    private final XmppService service;
    private final long time;
    private final Message message;

    RemoteMessageFunction(XmppService service, long time, Message message) {
        this.service = service;
        this.time = time;
        this.message = message;
    }

    @Override
    public final Object call(Object value) {
        // The emitted item is cast to Message, so an item of any other type raises
        // ClassCastException.
        return service.sendMediaBlocking(time, (Message) value, message);
    }
}
