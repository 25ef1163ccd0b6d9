/*
 * Casts each value to a Smack Message and returns the service's storeSystemMessage result for it,
 * always with the time fixed when the mapper was built.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

import rx.functions.Func1;

/**
 * Stores a read receipt with the message time.
 */
final class ReadMapper implements Func1<Object, Object> {
    private final XmppService service;
    private final long time;

    ReadMapper(XmppService service, long time) {
        this.service = service;
        this.time = time;
    }

    @Override
    public final Object call(Object value) {
        return service.storeSystemMessage(time, (Message) value);
    }
}
