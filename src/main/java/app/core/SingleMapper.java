package app.core;

import app.core.aDk;

final class SingleMapper implements aDk {
    private final ConversationManager owner;

    public SingleMapper(ConversationManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object ˏ(Object unused) {
        // The emitted value is ignored; every item triggers a fresh processPendingDeletes() call.
        return owner.processPendingDeletes();
    }
}
