package app.core;

/**
 * Adds the group id and start time to the call invite data.
 */
public class CallStartPayload extends CallInviteInfo {
    @JsonName(key = "group_id")
    public String groupId;

    @JsonName(key = "started_ts")
    public long startedTs;
}
