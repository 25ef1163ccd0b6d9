/*
 * Maps each emitted Set to the result of archiveConversations for it; a value that is not a Set
 * fails the cast.
 */
package app.core;

import java.util.Set;

final class MessageSetFunction implements Mapper {
    private final MessageManager messageManager;

    @Override
    public final Object map(Object p1) {
        return this.messageManager.archiveConversations(((Set)p1));
    }

    public MessageSetFunction(final MessageManager messageManager) {
        this.messageManager = messageManager;
    }
}
