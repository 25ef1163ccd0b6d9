package app.core;

import org.jivesoftware.smack.packet.Message;

import rx.functions.Func1;

/**
 * Stores a chat message the server forwarded as a one-to-one message.
 */
final class RemoteChatFunction implements Func1<Object, Object> {
    private final XmppService service;
    private final long time;

    RemoteChatFunction(XmppService service, long time) {
        this.service = service;
        this.time = time;
    }

    @Override
    public final Object call(Object value) {
        return service.storePrivateMessage(time, (Message) value);
    }
}
