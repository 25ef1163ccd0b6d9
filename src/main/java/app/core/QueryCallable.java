/*
 * Callable that returns the repository's getLastMessageIdsCache, starting the last-message-id
 * lookup chain built in ConversationCursorHandler.
 */
package app.core;

final class QueryCallable implements Callable {
    private final ConversationRepository source;

    public QueryCallable(ConversationRepository conversationDao) {
        this.source = conversationDao;
    }

    @Override
    public final Object call() {
        return source.getLastMessageIdsCache();
    }
}
