/*
 * Deletion notice scoped to a group; it adds the group id to the sender and the deleted-message
 * list.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class GroupDeleteNotice extends DeletionNotice {

    @SerializedName("group_id")
    public String groupId;

}
