/*
 * Casts each emitted account to String and returns ConversationSyncManager.acknowledgeMessage for
 * it, exactly as StringMapper does.
 */
package app.core;

import app.core.aDk;

public final class StringLookupMapper implements aDk {
    private final ConversationSyncManager owner;

    public StringLookupMapper(ConversationSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object ˏ(Object account) {
        return owner.acknowledgeMessage((String) account);
    }
}
