/*
 * Casts each value to a Smack Message and returns the service's storeChatMessage result for it,
 * always with the time fixed when the mapper was built.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

import rx.functions.Func1;

/**
 * Stores a delivery receipt with the message time.
 */
final class ReceivedMapper implements Func1<Object, Object> {
    private final XmppService service;
    private final long time;

    ReceivedMapper(XmppService service, long time) {
        this.service = service;
        this.time = time;
    }

    @Override
    public final Object call(Object value) {
        return service.storeChatMessage(time, (Message) value);
    }
}
