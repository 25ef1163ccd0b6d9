package app.core;

import android.os.Looper;
import android.text.TextUtils;

final class ReadStateListener implements DelayedTaskScheduler.ExpiryCallback {
    private MessageManager manager;

    @Override
    public final void onExpired(String threadId, String peerId, long timeMillis) {
        Looper.getMainLooper().getThread();

        // The conversation's last message becomes the latest one stored, before its unread count
        // and notification are brought up to date.
        manager.conversationManager.conversationStore.updateLastMessage(threadId, peerId, timeMillis, false);

        // Under conversationLock, the unread count and notification are redone only for a thread
        // that is not the visible conversation.
        synchronized (manager.conversationLock) {
            if (!TextUtils.equals(threadId, manager.visibleConversationId)) {
                manager.notifier.setChatUnreadCount(threadId);
            }
        }
    }

    ReadStateListener(MessageManager manager) {
        this.manager = manager;
    }
}
