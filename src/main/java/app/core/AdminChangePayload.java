package app.core;

import java.util.List;

/**
 * Lists of admins before and after the change, read from JSON.
 */
public class AdminChangePayload extends ContentUpdate {
    @JsonName(key = "new_admins")
    public List<Participant2> newAdmins;

    @JsonName(key = "old_admins")
    public List<Participant2> oldAdmins;
}
