/*
 * Casts each value to a Message and returns what XmppService.recordGroupIncoming gives for it; it
 * holds only the service reference.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

public final class SendMessageFunction implements Function {

    @Override
    public final Object apply(Object object) {
        return service.recordGroupIncoming((Message) object);
    }

    public SendMessageFunction(XmppService service) {
        this.service = service;
    }

    private final XmppService service;
}
