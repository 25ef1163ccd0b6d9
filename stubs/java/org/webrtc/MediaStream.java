package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WebRTC MediaStream: the audio and video tracks that share one stream id.
 */
public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    public final List<VideoTrack> preservedVideoTracks = new ArrayList<>();
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "[" + id + ":A=" + audioTracks.size() + ":V=" + videoTracks.size() + "]";
    }
}
