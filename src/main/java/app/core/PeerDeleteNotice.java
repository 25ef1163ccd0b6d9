package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Deletion notice for a peer conversation; it adds the peer's JID.
 */
public class PeerDeleteNotice extends DeletionNotice {

    @SerializedName("peer_jid")
    public String peerJid;

}
