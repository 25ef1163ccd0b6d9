package app.core;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.SurfaceTextureHelper;

/**
 * The own side of a group call: the camera that feeds the published video, besides the tracks and
 * peer connection every session has. clientData names the user to the others.
 */
public final class PublisherSession extends CallSession {
    public CameraVideoCapturer capturer;
    public SurfaceTextureHelper captureHelper;

    public PublisherSession(String clientData) {
        super("", clientData);
    }

    /**
     * Stops and frees the camera before the tracks and peer connection go.
     */
    @Override
    public final void release() {
        CameraVideoCapturer camera = this.capturer;
        if (camera != null) {
            try {
                camera.stopCapture();
            } catch (InterruptedException ignored) {
            }
            camera.dispose();
            this.capturer = null;
        }
        SurfaceTextureHelper helper = this.captureHelper;
        if (helper != null) {
            helper.dispose();
            this.captureHelper = null;
        }
        super.release();
    }
}
