/*
 * Casts its input to String and returns ConversationManager.findConversation for it, forming the
 * mapping step of loadConversation.
 */
package app.core;

import app.core.aDk;

final class ConversationLookup implements aDk {
    private final ConversationManager manager;

    public ConversationLookup(ConversationManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object ˏ(Object head) {
        return manager.findConversation((String) head);
    }
}
