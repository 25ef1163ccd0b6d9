package app.core;

import rx.functions.Func1;

/**
 * Runs each participant's vCard save on the sync scheduler.
 */
final class ContactOwnerMapper implements Func1<Object, Object> {
    private final ConversationSyncManager owner;

    ContactOwnerMapper(ConversationSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Object value) {
        return owner.scheduleContact((rx.Observable) value);
    }
}
