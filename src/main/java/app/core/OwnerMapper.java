/*
 * Casts each value to rx.Observable and passes it to ConversationSyncManager.scheduleConversation,
 * then returns what that method returns.
 */
package app.core;

import app.core.aCM;
import app.core.aDk;

final class OwnerMapper implements aDk {
    private final ConversationSyncManager owner;

    public OwnerMapper(ConversationSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object ˏ(Object request) {
        return owner.scheduleConversation((rx.Observable) request);
    }
}
