package app.core;

import app.core.aDk;

final class OwnerMapper3 implements aDk {
    private final ConversationSyncManager owner;

    public OwnerMapper3(ConversationSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object ˏ(Object unused) {
        // The emitted value is ignored; each item triggers a new collectConversationIds call.
        return owner.collectConversationIds();
    }
}
