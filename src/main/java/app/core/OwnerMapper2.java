/*
 * Casts each value to rx.Observable and passes it to ConversationSyncManager.scheduleContact, then
 * returns that method's result unchanged.
 */
package app.core;

import app.core.aCM;
import app.core.aDk;

final class OwnerMapper2 implements aDk {
    private final ConversationSyncManager owner;

    public OwnerMapper2(ConversationSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object ˏ(Object request) {
        return owner.scheduleContact((rx.Observable) request);
    }
}
