/*
 * Passes each emitted Message, together with the id fixed at construction, to
 * XmppService.storeGroupMessage and returns that call's result.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

final class ForwardIdMessageFunction implements Function {

    @Override
    public final Object apply(Object object) {
        return service.storeGroupMessage(id, (Message) object);
    }

    public ForwardIdMessageFunction(XmppService service, long id) {
        this.service = service;
        this.id = id;
    }

    private final XmppService service;
    private final long id;
}
