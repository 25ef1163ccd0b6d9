/*
 * Gson-mapped ContentUpdate that lists participants read from the left_participants JSON array.
 */
package app.core;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class LeavePayload extends ContentUpdate {
    @SerializedName("left_participants")
    public List<Participant2> leftParticipants;
}
