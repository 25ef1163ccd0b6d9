package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists are stored as passed and serialized as "join" and "leave".
 */
public class MembershipChanges {
    @JsonName(value = "join")
    List<String> join;
    @JsonName(value = "leave")
    List<String> leave;

    public MembershipChanges(ArrayList join, ArrayList leave) {
        this.join = join;
        this.leave = leave;
    }
}
