package app.core;

/**
 * Applies each remote star, fetching its message history when needed.
 */
final class RemoteStarSyncFunction implements Function {
    private final StarSyncManager owner;

    RemoteStarSyncFunction(StarSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object value) {
        return owner.syncStar((StarListResponse.StarItem) value);
    }
}
