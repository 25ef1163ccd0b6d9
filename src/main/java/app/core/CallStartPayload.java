/*
 * CallInviteInfo extension that adds a group id and a start timestamp, mapped by Gson.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class CallStartPayload extends CallInviteInfo {
    @SerializedName("group_id")
    public String groupId;

    @SerializedName("started_ts")
    public long startedTs;
}
