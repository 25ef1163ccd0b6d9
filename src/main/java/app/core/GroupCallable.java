package app.core;

public final class GroupCallable implements aDj {

    /**
     * Creates a new instance.
     *
     * @param group the group to emit
     */
    public GroupCallable(RoomDetails group) {
        this.group = group;
    }

    @Override
    public Object call() {
        // Every call passes the same group instance given at construction.
        return aCM.ˊ(group);
    }

    private final RoomDetails group;
}
