package app.core;

import java.util.List;

/**
 * Lists the participants who joined, under "joined_participants".
 */
public class JoinPayload extends ContentUpdate {
    @JsonName(key = "joined_participants")
    public List<Participant2> joinedParticipants;
}
