package org.webrtc;

/**
 * Stand-in for WebRTC AudioSource: the microphone as the source of audio tracks.
 */
public class AudioSource extends MediaSource {
    AudioSource() {
    }
}
