/*
 * Holds every argument for sendTextToConversation; map ignores its input, so each emission
 * triggers another send with the same conversation, text, flag, label and items.
 */
package app.core;

import java.util.ArrayList;

public final class MessageQueryWithArgsFunction implements Mapper {
    private final RoomDetails conversation;
    private final boolean flag;
    private final MessageManager messageManager;
    private final ArrayList items;
    private final String text;
    private final String label;

    @Override
    public final Object map(Object p1) {
        // The call order is conversation, text, flag, label, items, which matches the
        // constructor's order after the manager.
        return this.messageManager.sendTextToConversation(this.conversation, this.text, this.flag, this.label, this.items);
    }

    public MessageQueryWithArgsFunction(final MessageManager messageManager, final RoomDetails conversation, final String text, final boolean flag, final String label, final ArrayList items) {
        this.messageManager = messageManager;
        this.conversation = conversation;
        this.text = text;
        this.flag = flag;
        this.label = label;
        this.items = items;
    }
}
