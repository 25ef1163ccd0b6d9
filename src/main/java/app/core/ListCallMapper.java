/*
 * Maps each emitted List to ConversationSyncManager.fetchConversations and pairs it with the long
 * key fixed at construction; values that are not Lists throw ClassCastException.
 */
package app.core;

import java.util.List;

import app.core.aDk;

final class ListCallMapper implements aDk {
    private final ConversationSyncManager owner;
    private final long key;

    public ListCallMapper(ConversationSyncManager owner, long key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final Object ˏ(Object factory) {
        return owner.fetchConversations(key, (List) factory);
    }
}
