package app.core;

/**
 * Sets the group's self-destruct setting on the server; the item is the group id.
 */
final class SetSelfDestructFunction implements Function {
    private final Booking manager;
    private final boolean enabled;
    private final int interval;

    SetSelfDestructFunction(Booking manager, boolean enabled, int interval) {
        this.manager = manager;
        this.enabled = enabled;
        this.interval = interval;
    }

    @Override
    public final Object apply(Object groupId) {
        return manager.setSelfDestructRemote(enabled, interval, (String) groupId);
    }
}
