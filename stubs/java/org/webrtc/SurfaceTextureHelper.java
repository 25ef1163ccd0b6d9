package org.webrtc;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for WebRTC SurfaceTextureHelper: the thread a camera delivers its frames on.
 */
public class SurfaceTextureHelper {
    private final HandlerThread thread;
    private final Handler handler;

    private SurfaceTextureHelper(HandlerThread thread) {
        this.thread = thread;
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * Ignores sharedContext and makes no SurfaceTexture, unlike WebRTC; only the handler thread
     * exists.
     */
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        return new SurfaceTextureHelper(thread);
    }

    public Handler getHandler() {
        return handler;
    }

    public void dispose() {
        handler.removeCallbacksAndMessages(null);
        thread.quitSafely();
    }
}
