/*
 * Each call to ˏ casts its argument to RoomDetails and returns fetchConversationSettings for it;
 * any other type throws ClassCastException.
 */
package app.core;

import app.core.aDk;

final class RoomSettingsFunction implements aDk {

    private final NotificationHelper notificationHelper;

    public RoomSettingsFunction(NotificationHelper notificationHelper) {
        this.notificationHelper = notificationHelper;
    }

    @Override
    public final Object ˏ(Object roomDetails) {
        return notificationHelper.fetchConversationSettings((RoomDetails) roomDetails);
    }
}
