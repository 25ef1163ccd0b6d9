package app.core;

import org.jivesoftware.smack.packet.Message;

final class SendTimedFunction implements Function {

    @Override
    public final Object apply(Object object) {
        // Each emitted Message goes to deleteStoredMessage under the id captured at construction.
        return service.deleteStoredMessage(id, (Message) object);
    }

    public SendTimedFunction(XmppService service, long id) {
        this.service = service;
        this.id = id;
    }

    private final XmppService service;
    private final long id;
}
