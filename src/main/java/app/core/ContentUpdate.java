/*
 * Gson model of a content change in a group: when it changed, the acting user, the group id and
 * the content id.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class ContentUpdate extends BaseModel2 {

    @SerializedName("updated_ts")
    public long updatedTs;

    @SerializedName("actor")
    public String actor;

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("content_id")
    public String contentId;
}
