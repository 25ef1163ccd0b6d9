package app.core;

/**
 * Removes the conversation's expired self-destruct messages and passes the id on.
 */
final class PurgeFunction implements Function {
    private final MessageManager manager;

    PurgeFunction(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Object apply(Object value) {
        return manager.clearOlderMessages((String) value);
    }
}
