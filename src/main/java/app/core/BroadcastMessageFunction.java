/*
 * An rx mapping step that stores each incoming Smack message as a broadcast message. The stored
 * message takes the time fixed when this step was built, and the step emits whatever
 * storeBroadcastMessage returns.
 */
package app.core;

import rx.functions.Func1;

/**
 * Stores a broadcast message with the message time.
 */
final class BroadcastMessageFunction implements Func1<Object, Object> {
    private final XmppService service;
    private final long time;

    BroadcastMessageFunction(XmppService service, long time) {
        this.service = service;
        this.time = time;
    }

    @Override
    public final Object call(Object value) {
        return service.storeBroadcastMessage(time, (org.jivesoftware.smack.packet.Message) value);
    }
}
