package org.webrtc;

/**
 * Stand-in for WebRTC VideoEncoderFactory: names the video codecs a connection can send.
 */
public interface VideoEncoderFactory {
    String[] getSupportedCodecNames();
}
