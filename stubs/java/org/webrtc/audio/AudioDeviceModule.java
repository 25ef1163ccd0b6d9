package org.webrtc.audio;

/**
 * Stand-in for WebRTC AudioDeviceModule: the microphone and speaker of the connections.
 */
public interface AudioDeviceModule {
    void release();

    void setSpeakerMute(boolean mute);

    void setMicrophoneMute(boolean mute);
}
