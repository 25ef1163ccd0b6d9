package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * The response to creating a group. It includes the group's assigned id.
 */
public class GroupIdResponse {

    /** The group id. */
    @SerializedName("group_id") public String groupId;
}
