package org.webrtc;

/**
 * Stand-in for WebRTC CapturerObserver: what a capturer reports its start, stop and frames to.
 */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
