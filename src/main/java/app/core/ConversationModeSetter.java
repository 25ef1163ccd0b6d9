package app.core;

/**
 * Applies the mode fixed at construction to each RoomDetails it receives. Other argument types fail
 * the cast.
 */
public final class ConversationModeSetter implements Consumer {
    private final NotificationHelper store;
    private final ConversationMode mode;

    public ConversationModeSetter(NotificationHelper store, ConversationMode notificationMode) {
        this.store = store;
        this.mode = notificationMode;
    }

    @Override
    public final void accept(Object obj) {
        this.store.applyNotificationState(this.mode, (RoomDetails) obj);
    }
}
