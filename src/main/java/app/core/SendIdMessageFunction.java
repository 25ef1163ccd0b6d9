package app.core;

import org.jivesoftware.smack.packet.Message;

final class SendIdMessageFunction implements Function {

    @Override
    public final Object apply(Object object) {
        // Sends each emitted Message through sendMessageNow using the id fixed at construction
        // time.
        return service.sendMessageNow(id, (Message) object);
    }

    public SendIdMessageFunction(XmppService service, long id) {
        this.service = service;
        this.id = id;
    }

    private final XmppService service;
    private final long id;
}
