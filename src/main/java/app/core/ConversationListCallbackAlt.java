/*
 * Fills the helper's conversation maps from a list of server rooms delivered as a success result;
 * errors and completion do nothing. Under conversationLock, each room's member count is stored by
 * id. Rooms not in MUTE mode are also stored as active conversations. Every room's conversation
 * notification is then refreshed. A null list changes nothing.
 */
package app.core;

import java.util.List;

final class ConversationListCallbackAlt implements ResultCallback2 {
    private NotificationHelper store;

    @Override
    public final void onError(Throwable th) {
    }

    ConversationListCallbackAlt(NotificationHelper workbookFrame) {
        this.store = workbookFrame;
    }

    @Override
    public final void onSuccess(Object obj) {
        List<RoomDetails> list = (List) obj;
        synchronized (this.store.conversationLock) {
            if (list != null) {
                for (RoomDetails serverConversation : list) {
                    this.store.unreadCounts.put(serverConversation.getId(), serverConversation.getMemberCount());
                    if (serverConversation.getRole() != ConversationMode.MUTE) {
                        this.store.activeConversations.put(serverConversation.getId(), serverConversation);
                    }
                    NotificationHelper.refreshConversationNotification(this.store, serverConversation);
                }
            }
        }
    }

    @Override
    public final void onComplete() {
    }
}
