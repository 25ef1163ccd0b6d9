package org.webrtc;

/**
 * Stand-in for WebRTC RtpSender: sends one local track.
 */
public class RtpSender {
    private MediaStreamTrack track;

    RtpSender(MediaStreamTrack track) {
        this.track = track;
    }

    public synchronized MediaStreamTrack track() {
        return track;
    }

    /**
     * Ignores takeOwnership and always succeeds, unlike WebRTC.
     */
    public synchronized boolean setTrack(MediaStreamTrack track, boolean takeOwnership) {
        this.track = track;
        return true;
    }
}
