package app.core;

public final class GroupFetchFunction implements aDk {

    /**
     * Creates a new instance.
     *
     * @param service the group manager.
     * @param groupId the group id.
     */
    public GroupFetchFunction(Booking service, String groupId) {
        this.service = service;
        this.groupId = groupId;
    }

    @Override
    public Object ˏ(Object group) {
        // Passes the fixed group id and the incoming group, which must be a RoomDetails.
        return this.service.renameGroup(groupId, (RoomDetails) group);
    }

    private final Booking service;
    private final String groupId;
}
