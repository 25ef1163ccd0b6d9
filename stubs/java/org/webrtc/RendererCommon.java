package org.webrtc;

/**
 * Stand-in for WebRTC RendererCommon: what renderers share.
 */
public class RendererCommon {
    /**
     * Told when a renderer shows its first frame and when the frame size changes.
     */
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    /**
     * Draws frames with OpenGL; the stand-in draws nothing with it.
     */
    public interface GlDrawer {
        void release();
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }
}
