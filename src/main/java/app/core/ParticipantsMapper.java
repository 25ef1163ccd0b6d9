package app.core;

import java.util.ArrayList;

/**
 * Adds the chosen contacts to the group on the server and in the store.
 */
public final class ParticipantsMapper implements Function {
    private final Booking manager;
    private final ArrayList participants;

    public ParticipantsMapper(Booking manager, ArrayList participants) {
        this.manager = manager;
        this.participants = participants;
    }

    @Override
    public Object apply(Object group) {
        return manager.addParticipants(participants, (RoomDetails) group);
    }
}
