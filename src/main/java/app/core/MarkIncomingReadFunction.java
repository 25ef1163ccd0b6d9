package app.core;

/**
 * Marks the conversation's incoming messages read and passes the id on.
 */
final class MarkIncomingReadFunction implements Function {
    private final MessageManager manager;

    MarkIncomingReadFunction(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Object apply(Object value) {
        return manager.markIncomingMessagesReadNow((String) value);
    }
}
