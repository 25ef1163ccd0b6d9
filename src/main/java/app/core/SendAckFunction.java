/*
 * Casts each value to a Message and returns XmppService.recordChatDelivered's result for it; it
 * holds only the service reference.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

final class SendAckFunction implements Function {

    @Override
    public final Object apply(Object object) {
        return service.recordChatDelivered((Message) object);
    }

    public SendAckFunction(XmppService service) {
        this.service = service;
    }

    private final XmppService service;
}
