/*
 * Takes a Set of conversation ids and has the notifier recount the unread count of each.
 */
package app.core;

/**
 * Recounts the unread badge of each deleted conversation.
 */
final class ImClearConsumer implements Consumer {
    private final MessageManager manager;

    ImClearConsumer(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object value) {
        // The value must be a Set of Strings; anything else fails the cast.
        for (Object id : (java.util.Set) value) {
            manager.notifier.setChatUnreadCount((String) id);
        }
    }
}
