/*
 * Recalled-message model scoped to a group, adding the group id to the recall fields.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class GroupMessage extends RecalledMessage {

    @SerializedName("group_id")
    public String groupId;
}
