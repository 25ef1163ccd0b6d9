/*
 * Gson model of a group: its name, message settings, participants and creation time, sent by
 * createGroup and updateGroup and returned by getGroup.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class GroupInfo {

    @SerializedName("name") public String name;
    @SerializedName("settings") public MessageValidity settings;
    @SerializedName("participants") public List<Participant> participants;
    @SerializedName("created_ts") public long createdTs;

    /**
     * The raw ArrayList is stored as List<Participant> unchecked, and createdTs stays 0 unless
     * deserialization sets it.
     */
    public GroupInfo(String name, MessageValidity settings, ArrayList participants) {
        this.name = name;
        this.settings = settings;
        this.participants = participants;
    }
}
