package app.core;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {

    @JsonKey(name = "name") public String name;
    @JsonKey(name = "settings") public MessageValidity settings;
    @JsonKey(name = "participants") public List<Participant> participants;
    @JsonKey(name = "created_ts") public long createdTs;

    /**
     * Used as the body of createGroup and updateGroup. createdTs is not set here and stays 0
     * unless the caller assigns it.
     */
    public GroupInfo(String name, MessageValidity settings, ArrayList participants) {
        this.name = name;
        this.settings = settings;
        this.participants = participants;
    }
}
