/*
 * Maps each emitted name to ConversationRepository.getContacts and passes the flag fixed at
 * construction as the first argument; names that are not Strings make the cast fail.
 */
package app.core;

import app.core.aDk;

public final class FlagMapper implements aDk {
    private final ConversationRepository store;
    private final boolean flag;

    public FlagMapper(ConversationRepository store, boolean flag) {
        this.store = store;
        this.flag = flag;
    }

    @Override
    public final Object ˏ(Object name) {
        return store.getContacts(flag, (String) name);
    }
}
