/*
 * Turns a recall notice into what the service stores for it, keeping the confirm flag and time
 * fixed at construction.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

import rx.functions.Func1;

/**
 * Applies a recall notice; confirm says whether the recall is acknowledged.
 */
final class ChatEventMapper implements Func1<Object, Object> {
    private final XmppService service;
    private final boolean confirm;
    private final long time;

    ChatEventMapper(XmppService service, boolean confirm, long time) {
        this.service = service;
        this.confirm = confirm;
        this.time = time;
    }

    @Override
    public final Object call(Object value) {
        // The incoming value must be a Smack Message; anything else throws ClassCastException
        // here.
        return service.storeRecalledMessage(confirm, time, (Message) value);
    }
}
