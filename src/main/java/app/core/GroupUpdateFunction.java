package app.core;

import java.util.List;

public final class GroupUpdateFunction implements aDk {

    /**
     * Creates a new instance
     *
     * @param service the group manager
     * @param groupId the group id
     * @param memberLimit the member limit
     */
    public GroupUpdateFunction(Booking service, String groupId,
                               int memberLimit) {
        this.service = service;
        this.groupId = groupId;
        this.limit = memberLimit;
    }

    /**
     * Takes the member list from the upstream value and creates the group with the id and limit
     * fixed at construction.
     */
    @Override
    public Object ˏ(Object members) {
        // A value that is not a List throws ClassCastException. Element types are not checked.
        return service.createGroup(groupId, limit, (List<String>) members);
    }

    private final Booking service;
    private final String groupId;
    private final int limit;
}
