package app.core;

import rx.functions.Func1;

/**
 * After a sync, sends the receipts still waiting; the time passes through.
 */
final class PendingAckMapper implements Func1<Object, Object> {
    private final MessageManager messages;

    PendingAckMapper(MessageManager messages) {
        this.messages = messages;
    }

    @Override
    public final Object call(Object value) {
        return messages.flushPendingReceipts((Long) value);
    }
}
