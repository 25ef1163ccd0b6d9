package app.core;

import android.os.Looper;
import android.text.TextUtils;

final class ReadStateListener implements DelayedTaskScheduler.ExpiryCallback {
    private MessageManager manager;

    @Override
    public final void onExpired(String threadId, String peerId, long timeMillis) {
        Looper.getMainLooper().getThread();

        // Marks the thread read up to timeMillis before missed-call notifications are considered.
        manager.conversationManager.store.markRead(threadId, peerId, timeMillis, false);

        // Under conversationLock, missed calls are cleared only for a thread that is not the
        // visible conversation.
        synchronized (manager.conversationLock) {
            if (!TextUtils.equals(threadId, manager.visibleConversationId)) {
                manager.notifier.clearMissedCalls(threadId);
            }
        }
    }

    ReadStateListener(MessageManager manager) {
        this.manager = manager;
    }
}
