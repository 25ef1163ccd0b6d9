package app.core;

import java.util.List;

/**
 * Looks the identifiers up among the contacts that may still join the scoped conversation.
 */
final class RosterLookupMapper implements Function<List, List> {
    private final VCardRepository repository;
    private final String scope;
    private final List identifiers;

    RosterLookupMapper(VCardRepository repository, String scope, List identifiers) {
        this.repository = repository;
        this.scope = scope;
        this.identifiers = identifiers;
    }

    @Override
    public List apply(List value) {
        return repository.filterAvailableContacts(scope, value);
    }
}
