package app.core;

/**
 * Maps each RoomDetails to the result of updateNotificationState. The mode is fixed when the
 * resolver is built.
 */
public final class ConversationResolver implements Function {
    private final NotificationHelper store;
    private final ConversationMode mode;

    public ConversationResolver(NotificationHelper store, ConversationMode notificationMode) {
        this.store = store;
        this.mode = notificationMode;
    }

    @Override
    public final Object apply(Object obj) {
        return this.store.updateNotificationState(this.mode, (RoomDetails) obj);
    }
}
