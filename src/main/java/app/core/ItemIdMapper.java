package app.core;

import app.core.aDk;

/**
 * Feeds each MediaEntry to resendMessage; input must be a MediaEntry or null.
 */
public final class ItemIdMapper implements aDk {
    private final ConversationManager owner;

    public ItemIdMapper(ConversationManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object ˏ(Object entry) {
        return owner.resendMessage((MediaEntry) entry);
    }
}
