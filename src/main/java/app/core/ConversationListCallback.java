/*
 * Fills the helper's chat maps from a list of server rooms delivered as a success result; errors
 * and completion do nothing. Under the helper's chatLock, each room's message count is stored by
 * id. Rooms not in MUTE mode are also stored as active chats. Every room's chat notification is
 * then refreshed. A null list changes nothing.
 */
package app.core;

import java.util.List;

final class ConversationListCallback implements ResultCallback2 {
    private NotificationHelper store;

    @Override
    public final void onError(Throwable th) {
    }

    ConversationListCallback(NotificationHelper workbookFrame) {
        this.store = workbookFrame;
    }

    @Override
    public final void onSuccess(Object obj) {
        List<RoomDetails> list = (List) obj;
        synchronized (this.store.chatLock) {
            if (list != null) {
                for (RoomDetails serverConversation : list) {
                    this.store.unreadChatCounts.put(serverConversation.getId(), serverConversation.getMessageCount());
                    if (serverConversation.getRole() != ConversationMode.MUTE) {
                        this.store.activeChats.put(serverConversation.getId(), serverConversation);
                    }
                    NotificationHelper.refreshChatNotification(this.store, serverConversation);
                }
            }
        }
    }

    @Override
    public final void onComplete() {
    }
}
