package app.core;

/**
 * Registers this device's push token with the server; the trigger value is not used.
 */
final class RequestPushTokenFunction implements aDk {
    private final NotificationHelper notificationHelper;

    RequestPushTokenFunction(NotificationHelper notificationHelper) {
        this.notificationHelper = notificationHelper;
    }

    @Override
    public final Object ˏ(Object trigger) {
        return notificationHelper.requestPushToken();
    }
}
