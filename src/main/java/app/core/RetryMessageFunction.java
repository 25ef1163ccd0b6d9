/*
 * Calls XmppService.sendMediaBlocking with the id and Message captured at construction plus each
 * emitted Message, and returns its result; the captured Message is passed before the emitted one.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

final class RetryMessageFunction implements Function {

    @Override
    public final Object apply(Object object) {
        return service.sendMediaBlocking(id, message, (Message) object);
    }

    public RetryMessageFunction(XmppService service, long id, Message message) {
        this.service = service;
        this.id = id;
        this.message = message;
    }

    private final XmppService service;
    private final long id;
    private final Message message;
}
