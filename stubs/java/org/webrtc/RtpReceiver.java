package org.webrtc;

/**
 * Stand-in for WebRTC RtpReceiver: receives the far end's track of one media section.
 */
public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
