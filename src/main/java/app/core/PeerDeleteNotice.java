package app.core;

/**
 * Delete notice keyed by peer_jid. Its entries come from DeletionNotice.
 */
public class PeerDeleteNotice extends DeletionNotice {

    @JsonField(value = "peer_jid")
    public String peerJid;

}
