package app.core;

/**
 * Retries the groups waiting to be loaded; the item is passed through and returned.
 */
final class PendingFunction implements Function {
    private final Booking manager;

    PendingFunction(Booking manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(Object value) {
        return manager.retryPendingGroups((Long) value);
    }
}
