package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for WebRTC SurfaceViewRenderer: a SurfaceView that shows the frames of the tracks it
 * is added to as a sink. Frames are taken once init has run and until release; the first frame
 * and each change of size are reported to the renderer events.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents rendererEvents;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean mirror;
    private boolean hardwareScaler;
    private boolean initialized;
    private boolean firstFrameShown;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;
    private long framesRendered;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The EGL context is ignored and nothing is drawn, unlike WebRTC, which renders each frame
     * into the surface with OpenGL.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        start(rendererEvents);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents,
                     int[] configAttributes, RendererCommon.GlDrawer drawer) {
        start(rendererEvents);
    }

    private synchronized void start(RendererCommon.RendererEvents events) {
        this.rendererEvents = events;
        this.initialized = true;
        this.firstFrameShown = false;
        this.frameWidth = 0;
        this.frameHeight = 0;
    }

    public synchronized void release() {
        initialized = false;
        rendererEvents = null;
    }

    /**
     * Only stored, so layout is unaffected, unlike WebRTC, which applies the scaling type when
     * measuring the view and requests a new layout.
     */
    public synchronized void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public synchronized void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public synchronized void setEnableHardwareScaler(boolean enabled) {
        this.hardwareScaler = enabled;
    }

    /**
     * Removes the shown frame; the next frame counts as the first again.
     */
    public synchronized void clearImage() {
        firstFrameShown = false;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        RendererCommon.RendererEvents events;
        boolean first;
        boolean resized;
        synchronized (this) {
            if (!initialized) {
                return;
            }
            framesRendered++;
            first = !firstFrameShown;
            firstFrameShown = true;
            resized = frame.getRotatedWidth() != frameWidth || frame.getRotatedHeight() != frameHeight
                    || frame.getRotation() != frameRotation;
            frameWidth = frame.getRotatedWidth();
            frameHeight = frame.getRotatedHeight();
            frameRotation = frame.getRotation();
            events = rendererEvents;
        }
        if (events != null) {
            if (first) {
                events.onFirstFrameRendered();
            }
            if (resized) {
                events.onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation());
            }
        }
    }
}
