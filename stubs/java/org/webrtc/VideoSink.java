package org.webrtc;

/**
 * Stand-in for WebRTC VideoSink: what video frames are delivered to.
 */
public interface VideoSink {
    void onFrame(VideoFrame frame);
}
