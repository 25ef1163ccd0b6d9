/*
 * Each call to ˏ casts its argument to String and returns loadConversation's result for that id; a
 * non-String argument throws ClassCastException.
 */
package app.core;

import app.core.aDk;

final class StringToObjectFunction implements aDk {

    private final NotificationHelper notificationHelper;

    public StringToObjectFunction(NotificationHelper notificationHelper) {
        this.notificationHelper = notificationHelper;
    }

    @Override
    public final Object ˏ(Object id) {
        return notificationHelper.loadConversation((String) id);
    }
}
