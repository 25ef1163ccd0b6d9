package org.webrtc;

/**
 * Stand-in for WebRTC MediaStreamTrack: an audio or video track with an id and an enabled flag.
 * After dispose every call throws IllegalStateException, as with the native track.
 */
public class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    private final String id;
    private final String kind;
    private boolean enabled = true;
    private boolean disposed;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public synchronized String id() {
        checkTrackExists();
        return id;
    }

    public synchronized String kind() {
        checkTrackExists();
        return kind;
    }

    public synchronized boolean enabled() {
        checkTrackExists();
        return enabled;
    }

    public synchronized boolean setEnabled(boolean enable) {
        checkTrackExists();
        this.enabled = enable;
        return true;
    }

    public synchronized void dispose() {
        checkTrackExists();
        disposed = true;
    }

    synchronized boolean isDisposed() {
        return disposed;
    }

    void checkTrackExists() {
        if (disposed) {
            throw new IllegalStateException("MediaStreamTrack has been disposed.");
        }
    }
}
