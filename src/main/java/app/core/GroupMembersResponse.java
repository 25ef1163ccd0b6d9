package app.core;

import java.util.List;

public final class GroupMembersResponse extends BaseModel {
    @JsonName(value = "members")
    public List<Member> members;

    /**
     * One entry of "members"; each JSON key is fixed by JsonName, not by the field name.
     */
    public static class Member {
        @JsonName(value = "info_etag")
        private String infoEtag;
        @JsonName(value = "avatar_etag")
        public String avatarEtag;
        @JsonName(value = "collation_key")
        public String collationKey;
        @JsonName(value = "jid")
        public String jid;
        @JsonName(value = "display_name")
        public String displayName;
        @JsonName(value = "designation")
        public String designation;
    }
}
