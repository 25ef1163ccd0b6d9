package app.core;

import java.util.ArrayList;

/**
 * Takes the given members out of the group on the server.
 */
public final class MemberRemoveFunction implements Function<RoomDetails, RoomDetails> {
    private final Booking manager;
    private final ArrayList jids;

    public MemberRemoveFunction(Booking manager, ArrayList jids) {
        this.manager = manager;
        this.jids = jids;
    }

    @Override
    public RoomDetails apply(RoomDetails group) {
        return manager.removeParticipants(jids, group);
    }
}
