package app.core;

/**
 * Records the answering peer with its start, answer and end times.
 */
public class CallAnswerPayload extends CallInviteInfo {
    @JsonName(key = "answered_ts")
    public long answeredTs;

    @JsonName(key = "ended_ts")
    public long endedTs;

    @JsonName(key = "peer_jid")
    public String peerJid;

    @JsonName(key = "started_ts")
    public long startedTs;
}
