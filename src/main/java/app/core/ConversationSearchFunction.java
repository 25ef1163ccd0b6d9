package app.core;

/**
 * Finds the groups and pinned private conversations whose title or contact name contains the
 * query.
 */
final class ConversationSearchFunction implements Function {
    private final ConversationRepository repository;
    private final String query;

    ConversationSearchFunction(ConversationRepository repository, String query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public Object apply(Object value) {
        return repository.searchConversations(query);
    }
}
