package org.webrtc;

/**
 * Stand-in for WebRTC RtpTransceiver: one media section of a connection, with its sender,
 * receiver, mid and direction.
 */
public class RtpTransceiver {
    private final String kind;
    private final RtpSender sender;
    private final RtpReceiver receiver;
    private RtpTransceiverDirection direction;
    private String mid;
    /**
     * The far end's stream ids and whether it sends on this section.
     */
    String remoteStreamId;
    boolean remoteSending;
    boolean remoteTrackAnnounced;

    RtpTransceiver(String kind, RtpSender sender, RtpReceiver receiver, RtpTransceiverDirection direction) {
        this.kind = kind;
        this.sender = sender;
        this.receiver = receiver;
        this.direction = direction;
    }

    public enum RtpTransceiverDirection {
        SEND_RECV("sendrecv"),
        SEND_ONLY("sendonly"),
        RECV_ONLY("recvonly"),
        INACTIVE("inactive");

        final String sdp;

        RtpTransceiverDirection(String sdp) {
            this.sdp = sdp;
        }

        boolean sends() {
            return this == SEND_RECV || this == SEND_ONLY;
        }

        boolean receives() {
            return this == SEND_RECV || this == RECV_ONLY;
        }

        static RtpTransceiverDirection of(boolean send, boolean receive) {
            return send ? (receive ? SEND_RECV : SEND_ONLY) : (receive ? RECV_ONLY : INACTIVE);
        }
    }

    public String getMediaType() {
        return kind;
    }

    public synchronized String getMid() {
        return mid;
    }

    synchronized void setMid(String mid) {
        this.mid = mid;
    }

    public RtpSender getSender() {
        return sender;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }

    public synchronized RtpTransceiverDirection getDirection() {
        return direction;
    }

    /**
     * Always returns true, unlike WebRTC, which returns false when the direction cannot be set,
     * for example on a stopped transceiver.
     */
    public synchronized boolean setDirection(RtpTransceiverDirection direction) {
        this.direction = direction;
        return true;
    }
}
