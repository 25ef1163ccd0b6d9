package app.core;

import app.core.aDk;

final class NameMapper implements aDk {
    private final ConversationManager owner;

    public NameMapper(ConversationManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object ˏ(Object name) {
        // Each emitted group name gets its own ensureConversation call; non-String input
        // throws ClassCastException.
        return owner.ensureConversation((String) name);
    }
}
