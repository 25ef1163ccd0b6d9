package app.core;

/**
 * On sign-in, replays the group events that were parked for groups not yet known, passing the
 * time on.
 */
final class ManagerTimestampFunction implements Function {
    private final MessageManager manager;

    ManagerTimestampFunction(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Object apply(Object time) {
        return manager.replayPendingGroupEvents((Long) time);
    }
}
