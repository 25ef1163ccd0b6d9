package app.core;

import java.util.ArrayList;

/**
 * The host of a chat's message list: the actions its menu chose on one or more messages.
 */
public interface ChatMessageListener {

    void onMessageAdded(MediaEntry entry);

    void onMessageSent(MediaEntry message);

    void onMessageRemoved(MediaEntry entry);

    void onMessageUpdated(MediaEntry message);

    void onMessageDeleted(MediaEntry message);

    void onMessageChanged(MediaEntry message, boolean deleted, boolean shared);

    void onStatusChanged(String message);

    void removeMessageById(String messageId);

    void onMessagesInserted(ArrayList<MediaEntry> messages, boolean buffered);

    void onMessagesLoaded(ArrayList<MediaEntry> messages);

    void onMessagesReplaced(ArrayList<MediaEntry> messages);
}
