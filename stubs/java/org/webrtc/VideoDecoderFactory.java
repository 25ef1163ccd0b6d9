package org.webrtc;

/**
 * Stand-in for WebRTC VideoDecoderFactory: names the video codecs a connection can receive.
 */
public interface VideoDecoderFactory {
    String[] getSupportedCodecNames();
}
