package app.core;

/**
 * Sends the messages still pending and passes the time on.
 */
final class SendPendingFunction implements Function {
    private final MessageManager manager;

    SendPendingFunction(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Object apply(Object value) {
        return manager.sendPendingMessages((Long) value);
    }
}
