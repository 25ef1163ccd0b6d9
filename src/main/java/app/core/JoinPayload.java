/*
 * Gson-mapped ContentUpdate that lists participants read from the joined_participants JSON array.
 */
package app.core;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class JoinPayload extends ContentUpdate {
    @SerializedName("joined_participants")
    public List<Participant2> joinedParticipants;
}
