/*
 * Casts each value to a Message and returns what XmppService.recordChatIncoming gives for it; it
 * holds only the service reference.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

final class ResolveMessageFunction implements Function {

    @Override
    public final Object apply(Object object) {
        return service.recordChatIncoming((Message) object);
    }

    public ResolveMessageFunction(XmppService service) {
        this.service = service;
    }

    private final XmppService service;
}
