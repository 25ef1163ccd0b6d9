/*
 * Rx mapping step that ignores its input and returns the result of the NotificationHelper's
 * loadRingtones call.
 */
package app.core;

public final class ResultFunction implements Function {

    private final NotificationHelper source;

    public ResultFunction(NotificationHelper notificationHelper) {
        source = notificationHelper;
    }

    @Override
    public final Object apply(Object obj) {
        return source.loadRingtones();
    }
}
