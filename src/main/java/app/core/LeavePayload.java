package app.core;

import java.util.List;

/**
 * Lists the participants who left, under "left_participants".
 */
public class LeavePayload extends ContentUpdate {
    @JsonName(key = "left_participants")
    public List<Participant2> leftParticipants;
}
