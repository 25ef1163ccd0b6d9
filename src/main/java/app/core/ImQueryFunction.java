/*
 * Holds the messages, caption edits and delete flag fixed at construction, and applies them to
 * each conversation passed to apply.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Forwards the same messages, caption edits and flag into each conversation it is given.
 */
final class ImQueryFunction implements Function {
    private final MessageManager manager;
    private final ArrayList messages;
    private final HashMap captionEdits;
    private final boolean deleteFlag;

    ImQueryFunction(MessageManager manager, ArrayList messages, HashMap captionEdits, boolean deleteFlag) {
        this.manager = manager;
        this.messages = messages;
        this.captionEdits = captionEdits;
        this.deleteFlag = deleteFlag;
    }

    @Override
    public Object apply(Object value) {
        // The value must be a RoomDetails; the same list and map references go to every call, and
        // the manager's result is returned as is.
        return manager.forwardMessagesToConversation(messages, captionEdits, deleteFlag, (RoomDetails) value);
    }
}
