package app.core;

import app.core.aDk;

/**
 * Feeds each MediaEntry to sendPendingMessage; input must be a MediaEntry or null.
 */
public final class ItemMapper implements aDk {
    private final ConversationManager owner;

    public ItemMapper(ConversationManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object ˏ(Object entry) {
        return owner.sendPendingMessage((MediaEntry) entry);
    }
}
