package app.core;

/**
 * Records the peer and start time of a started call.
 */
public class CallStartedPayload extends CallInviteInfo {
    @JsonName(key = "peer_jid")
    public String peerJid;

    @JsonName(key = "started_ts")
    public long startedTs;
}
