/*
 * Binds a message list, an attribute map and a flag, then hands all three to
 * forwardMessagesToConversation along with each emitted RoomDetails; the result becomes the mapped
 * value.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;

final class MessageQueryFunction implements Mapper {
    private final HashMap attributes;
    private final boolean flag;
    private final MessageManager messageManager;
    private final ArrayList messages;

    @Override
    public final Object map(Object p1) {
        return this.messageManager.forwardMessagesToConversation(this.messages, this.attributes, this.flag, ((RoomDetails)p1));
    }

    public MessageQueryFunction(final MessageManager messageManager, final ArrayList messages, final HashMap attributes, final boolean flag) {
        this.messageManager = messageManager;
        // Only references are stored, so any edits made to the list or the map before map runs are
        // what gets forwarded.
        this.messages = messages;
        this.attributes = attributes;
        this.flag = flag;
    }
}
