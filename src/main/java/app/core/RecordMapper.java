package app.core;

import app.core.aDk;

/**
 * Feeds each RoomDetails to resetStars; other types throw ClassCastException, null passes
 * through.
 */
public final class RecordMapper implements aDk {
    private final ConversationManager owner;

    public RecordMapper(ConversationManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object ˏ(Object id) {
        return owner.resetStars((RoomDetails) id);
    }
}
