/*
 * Gson-mapped ContentUpdate that adds two participant lists, read from the new_admins and
 * old_admins JSON keys.
 */
package app.core;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class AdminChangePayload extends ContentUpdate {
    @SerializedName("new_admins")
    public List<Participant2> newAdmins;

    @SerializedName("old_admins")
    public List<Participant2> oldAdmins;
}
