/*
 * Casts each value to a Message and returns what XmppService.recordGroupDelivered gives for it; it
 * holds only the service reference.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

final class ForwardMessageFunction implements Function {

    @Override
    public final Object apply(Object object) {
        return service.recordGroupDelivered((Message) object);
    }

    public ForwardMessageFunction(XmppService service) {
        this.service = service;
    }

    private final XmppService service;
}
