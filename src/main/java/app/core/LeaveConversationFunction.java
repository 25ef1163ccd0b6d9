package app.core;

/**
 * Leaves the group on the server and, once that succeeds, removes its local data.
 */
public final class LeaveConversationFunction implements Function {
    private final ConversationManager manager;

    public LeaveConversationFunction(ConversationManager manager) {
        this.manager = manager;
    }

    @Override
    public Object apply(Object group) {
        return manager.removeIfAllowed((RoomDetails) group);
    }
}
