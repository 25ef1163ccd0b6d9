/*
 * Casts each value to a Message and returns what XmppService.recordBroadcastIncoming gives for it;
 * it holds only the service reference.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

final class ReceiveMessageFunction implements Function {

    @Override
    public final Object apply(Object object) {
        return service.recordBroadcastIncoming((Message) object);
    }

    public ReceiveMessageFunction(XmppService service) {
        this.service = service;
    }

    private final XmppService service;
}
