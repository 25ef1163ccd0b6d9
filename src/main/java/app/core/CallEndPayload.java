package app.core;

/**
 * Records the group id and both start and end times for a call.
 */
public class CallEndPayload extends CallInviteInfo {
    @JsonName(key = "group_id")
    public String groupId;

    @JsonName(key = "ended_ts")
    public long endedTs;

    @JsonName(key = "started_ts")
    public long startedTs;
}
