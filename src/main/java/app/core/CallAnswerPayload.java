/*
 * Gson-mapped CallInviteInfo that adds the peer JID plus answered, started and ended timestamps.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class CallAnswerPayload extends CallInviteInfo {
    @SerializedName("answered_ts")
    public long answeredTs;

    @SerializedName("ended_ts")
    public long endedTs;

    @SerializedName("peer_jid")
    public String peerJid;

    @SerializedName("started_ts")
    public long startedTs;
}
