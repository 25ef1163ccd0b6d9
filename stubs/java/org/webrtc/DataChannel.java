package org.webrtc;

/**
 * Stand-in for WebRTC DataChannel. The stand-in opens no data channels.
 */
public class DataChannel {
    private final String label;

    DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
