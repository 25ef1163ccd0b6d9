/*
 * Passes each emitted Message to XmppService.storePrivateMessage together with the id given at
 * construction, and returns that call's result unchanged.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

final class ForwardTimedMessageFunction implements Function {

    @Override
    public final Object apply(Object object) {
        return service.storePrivateMessage(id, (Message) object);
    }

    public ForwardTimedMessageFunction(XmppService service, long id) {
        this.service = service;
        this.id = id;
    }

    private final XmppService service;
    private final long id;
}
