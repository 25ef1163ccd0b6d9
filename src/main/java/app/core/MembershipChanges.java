/*
 * Gson body with two string lists serialized under join and leave, both stored as the ArrayLists
 * passed to the constructor.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class MembershipChanges {
    @SerializedName("join")
    List<String> join;
    @SerializedName("leave")
    List<String> leave;

    public MembershipChanges(ArrayList join, ArrayList leave) {
        this.join = join;
        this.leave = leave;
    }
}
