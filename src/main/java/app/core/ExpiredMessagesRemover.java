package app.core;

/**
 * Deletes the messages older than the cutoff and passes the cutoff on.
 */
final class ExpiredMessagesRemover implements Function {
    private final MessageManager manager;

    ExpiredMessagesRemover(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Object apply(Object cutoff) {
        return manager.deleteMessagesBefore((Long) cutoff);
    }
}
