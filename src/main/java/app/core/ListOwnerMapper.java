/*
 * Maps each emitted List of conversations to ConversationSyncManager.resolveContacts and returns
 * whatever that method produces for it.
 */
package app.core;

import java.util.List;

import app.core.aDk;

final class ListOwnerMapper implements aDk {
    private final ConversationSyncManager owner;

    public ListOwnerMapper(ConversationSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object ˏ(Object conversations) {
        return owner.resolveContacts((List) conversations);
    }
}
