package app.core;

/**
 * Finds the conversation's participant with each number.
 */
final class NumberLookupFunc implements Function {
    private final ConversationRepository repository;
    private final String conversationId;

    NumberLookupFunc(ConversationRepository repository, String conversationId) {
        this.repository = repository;
        this.conversationId = conversationId;
    }

    @Override
    public Object apply(Object value) {
        return repository.getParticipant(conversationId, (String) value);
    }
}
