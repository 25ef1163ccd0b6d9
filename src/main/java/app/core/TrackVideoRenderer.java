/*
 * A WebRTC surface renderer that remembers the one video track it draws and guards against
 * initializing twice. Either init overload runs the superclass setup only while the flag is false,
 * and release clears the flag. setVideoTrack detaches from any previous track before registering
 * the renderer as a sink of the new one, and it leaves the field null if attaching fails.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

public class TrackVideoRenderer extends SurfaceViewRenderer {
    private VideoTrack track;
    public boolean initialized = false;

    public TrackVideoRenderer(Context context) {
        super(context);
    }

    public TrackVideoRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(EglBase.Context eglContext, RendererCommon.RendererEvents rendererEvents) {
        if (!this.initialized) {
            super.init(eglContext, rendererEvents);
            this.initialized = true;
        }
    }

    @Override
    public void init(
            EglBase.Context eglContext,
            RendererCommon.RendererEvents rendererEvents,
            int[] configAttributes,
            RendererCommon.GlDrawer drawer) {
        if (!this.initialized) {
            super.init(eglContext, rendererEvents, configAttributes, drawer);
            this.initialized = true;
        }
    }

    public void setVideoTrack(VideoTrack track) {
        try {
            // A matching id means the renderer is already bound. An IllegalStateException while
            // reading the ids skips this shortcut and the rebind goes ahead.
            if (this.track != null && track != null && TextUtils.equals(this.track.id(), track.id())) {
                // already bound to this track
                return;
            }
        } catch (IllegalStateException e) {
            // ignore error and attempt to attach
        }
        if (this.track != null) {
            // The last frame is cleared before detaching, so the old track's image is not left on
            // the surface.
            clearImage();
            try {
                this.track.removeSink(this);
            } catch (Exception e) {
                // noop
            }
            this.track = null;
        }
        // Passing null only detaches.
        this.track = track;
        if (this.track != null) {
            try {
                this.track.addSink(this);
            } catch (Exception e) {
                // When addSink fails, removeSink is attempted to undo any partial registration,
                // and the field is reset so the renderer counts as unbound.
                try {
                    this.track.removeSink(this);
                } catch (Exception e2) {
                    // noop
                }
                this.track = null;
            }
        }
    }

    @Override
    public void release() {
        // Clearing the flag lets a later init set the renderer up again. The track reference is
        // dropped here without calling removeSink.
        this.initialized = false;
        if (this.track != null) {
            this.track = null;
        }
        super.release();
    }
}
