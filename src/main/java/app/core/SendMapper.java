/*
 * Maps each emitted name, cast to String, to ConversationRepository.filterContacts, preceded by
 * the key and the flags captured at construction.
 */
package app.core;

import app.core.aDk;

final class SendMapper implements aDk {
    private final ConversationRepository store;
    private final String key;
    private final boolean flagA;
    private final boolean flagB;
    private final boolean flagC;

    public SendMapper(ConversationRepository store, String key, boolean flagA, boolean flagC) {
        this.store = store;
        this.key = key;
        this.flagA = flagA;
        // flagB is always true and is not passed to filterContacts; only flagA and flagC reach it,
        // in that order after key.
        this.flagB = true;
        this.flagC = flagC;
    }

    @Override
    public final Object ˏ(Object name) {
        return store.filterContacts(key, flagA, flagC, (String) name);
    }
}
