/*
 * ˏ casts its argument to String and returns what getConversationChecked gives for it; any other
 * type throws ClassCastException.
 */
package app.core;

import app.core.aDk;

final class StringFunction implements aDk {

    private final NotificationHelper notificationHelper;

    public StringFunction(NotificationHelper notificationHelper) {
        this.notificationHelper = notificationHelper;
    }

    @Override
    public final Object ˏ(Object id) {
        return notificationHelper.getConversationChecked((String) id);
    }
}
