package app.core;

import org.jivesoftware.smack.packet.Message;

final class ForwardTimedFunction implements Function {

    @Override
    public final Object apply(Object object) {
        // Each emitted Message goes to storeBroadcastMessage with the id fixed at construction.
        return service.storeBroadcastMessage(id, (Message) object);
    }

    public ForwardTimedFunction(XmppService service, long id) {
        this.service = service;
        this.id = id;
    }

    private final XmppService service;
    private final long id;
}
