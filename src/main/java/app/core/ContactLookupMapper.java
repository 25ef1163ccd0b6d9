package app.core;

/**
 * Finds the contact of each identifier, from the conversations view when the roster is used.
 */
final class ContactLookupMapper implements Function<String, ConversationInfoView> {
    private final VCardRepository repository;
    private final boolean useRoster;

    ContactLookupMapper(VCardRepository repository, boolean useRoster) {
        this.repository = repository;
        this.useRoster = useRoster;
    }

    @Override
    public ConversationInfoView apply(String jid) {
        return repository.findContact(useRoster, jid);
    }
}
