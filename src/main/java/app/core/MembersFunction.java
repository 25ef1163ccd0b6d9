package app.core;

/**
 * Fetches the participants of the group; the item is the group id.
 */
final class MembersFunction implements Function {
    private final Booking manager;

    MembersFunction(Booking manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(Object groupId) {
        return manager.fetchParticipants((String) groupId);
    }
}
