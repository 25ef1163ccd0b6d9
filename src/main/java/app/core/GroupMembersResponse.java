/*
 * Gson model of a group-members reply: a BaseModel with a list under members. Each Member carries
 * info and avatar etags plus a collation key, jid, display name and designation, all strings.
 */
package app.core;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class GroupMembersResponse extends BaseModel {
    @SerializedName("members")
    public List<Member> members;

    public static class Member {
        @SerializedName("info_etag")
        private String infoEtag;
        @SerializedName("avatar_etag")
        public String avatarEtag;
        @SerializedName("collation_key")
        public String collationKey;
        @SerializedName("jid")
        public String jid;
        @SerializedName("display_name")
        public String displayName;
        @SerializedName("designation")
        public String designation;
    }
}
