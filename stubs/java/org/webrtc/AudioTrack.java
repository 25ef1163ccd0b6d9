package org.webrtc;

/**
 * Stand-in for WebRTC AudioTrack: a track fed by an audio source.
 */
public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, AUDIO_TRACK_KIND);
    }
}
