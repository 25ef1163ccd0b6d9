package app.core;

import java.util.ArrayList;

/**
 * Sends the chat input's text to a conversation, with the priority flag, the id of the message it
 * replies to and the mentions taken when the send was asked for. Emits the new message's id.
 */
public final class SendTextFunction implements Function {
    private final MessageManager manager;
    private final RoomDetails conversation;
    private final String body;
    private final boolean priority;
    private final String replyToId;
    private final ArrayList<String> mentions;

    public SendTextFunction(MessageManager manager, RoomDetails conversation, String body, boolean priority, String replyToId, ArrayList<String> mentions) {
        this.manager = manager;
        this.conversation = conversation;
        this.body = body;
        this.priority = priority;
        this.replyToId = replyToId;
        this.mentions = mentions;
    }

    @Override
    public final Object apply(Object input) {
        return manager.sendTextToConversation(conversation, body, priority, replyToId, mentions);
    }
}
