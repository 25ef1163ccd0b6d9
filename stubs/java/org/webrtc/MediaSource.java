package org.webrtc;

/**
 * Stand-in for WebRTC MediaSource, the origin of a track's media.
 */
public class MediaSource {
    public enum State {
        INITIALIZING,
        LIVE,
        ENDED,
        MUTED
    }

    private State state = State.LIVE;

    public synchronized State state() {
        return state;
    }

    public synchronized void dispose() {
        state = State.ENDED;
    }
}
