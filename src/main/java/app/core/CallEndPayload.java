/*
 * CallInviteInfo extension that adds a group id and the call's start and end timestamps, mapped by
 * Gson.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class CallEndPayload extends CallInviteInfo {
    @SerializedName("group_id")
    public String groupId;

    @SerializedName("ended_ts")
    public long endedTs;

    @SerializedName("started_ts")
    public long startedTs;
}
