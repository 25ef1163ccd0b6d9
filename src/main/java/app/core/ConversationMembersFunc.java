package app.core;

/**
 * Lists the members of the conversation, archived ones too when asked.
 */
final class ConversationMembersFunc implements Function {
    private final ConversationRepository repository;
    private final boolean includeArchived;

    ConversationMembersFunc(ConversationRepository repository, boolean includeArchived) {
        this.repository = repository;
        this.includeArchived = includeArchived;
    }

    @Override
    public Object apply(Object value) {
        return repository.getContacts(includeArchived, (String) value);
    }
}
