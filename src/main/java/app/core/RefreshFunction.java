package app.core;

/**
 * Loads the group given at construction; the item is ignored.
 */
final class RefreshFunction implements Function {
    private final Booking manager;
    private final String groupId;

    RefreshFunction(Booking manager, String groupId) {
        this.manager = manager;
        this.groupId = groupId;
    }

    @Override
    public final Object apply(Object ignored) {
        return manager.ensureGroupLoaded(groupId);
    }
}
