/*
 * Adapts XmppService.recordBroadcastDelivered to the Function interface by casting each incoming
 * object to a Smack Message and returning the service's result.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

final class AckMessageFunction implements Function {

    @Override
    public final Object apply(Object object) {
        return service.recordBroadcastDelivered((Message) object);
    }

    public AckMessageFunction(XmppService service) {
        this.service = service;
    }

    private final XmppService service;
}
