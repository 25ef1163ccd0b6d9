/*
 * CallInviteInfo extension that adds the peer JID and a start timestamp, mapped by Gson.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class CallStartedPayload extends CallInviteInfo {
    @SerializedName("peer_jid")
    public String peerJid;

    @SerializedName("started_ts")
    public long startedTs;
}
