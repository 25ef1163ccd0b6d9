package org.webrtc;

/**
 * Stand-in for WebRTC CameraVideoCapturer: a capturer that films with a camera.
 */
public interface CameraVideoCapturer extends VideoCapturer {
    /**
     * Told about camera errors, openings and closings.
     */
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }
}
