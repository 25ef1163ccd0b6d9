package app.core;

import java.util.List;

/**
 * Member and non-member id lists under the JSON keys shown.
 */
public final class MembershipLists extends BaseModel {
    @JsonName(value = "nonmembers")
    public List<String> nonmembers;
    @JsonName(value = "members")
    public List<String> members;
}
