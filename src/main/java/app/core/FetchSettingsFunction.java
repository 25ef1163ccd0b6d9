package app.core;

/**
 * Fetches the notification settings of the conversation it is given.
 */
final class FetchSettingsFunction implements aDk {
    private final NotificationHelper notificationHelper;

    FetchSettingsFunction(NotificationHelper notificationHelper) {
        this.notificationHelper = notificationHelper;
    }

    @Override
    public final Object ˏ(Object conversation) {
        return notificationHelper.fetchConversationSettings((RoomDetails) conversation);
    }
}
