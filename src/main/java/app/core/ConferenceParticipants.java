package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The members of a group's conference call, each with the priority its order on screen follows.
 */
public class ConferenceParticipants {
    @SerializedName("participants")
    public List<SortableEntry> participants;

    public static class SortableEntry {
        @SerializedName("jid")
        public String jid;
        @SerializedName("priority")
        public int priority;
    }
}
