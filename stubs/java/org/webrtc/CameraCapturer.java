package org.webrtc;

import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The capturer of the stand-in camera enumerators. Between startCapture and stopCapture it
 * delivers frames of the asked size at the asked rate, in real time as a camera does, on a
 * capture thread of its own. No camera picture can be taken here, so each frame is blank
 * (black).
 */
final class CameraCapturer implements CameraVideoCapturer {
    private final String cameraName;
    private final CameraEventsHandler eventsHandler;
    private SurfaceTextureHelper helper;
    private CapturerObserver observer;
    private ScheduledExecutorService clock;
    private boolean running;
    private int width;
    private int height;
    private int framerate;

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            int frameWidth;
            int frameHeight;
            CapturerObserver target;
            synchronized (CameraCapturer.this) {
                if (!running) {
                    return;
                }
                frameWidth = width;
                frameHeight = height;
                target = observer;
            }
            // The events handler never gets onFirstFrameAvailable, which the WebRTC capturer
            // reports when its first frame arrives.
            target.onFrameCaptured(new VideoFrame(new BlankBuffer(frameWidth, frameHeight), 0,
                    SystemClock.elapsedRealtimeNanos()));
        }
    };

    CameraCapturer(String cameraName, CameraEventsHandler eventsHandler) {
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public synchronized void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                                        CapturerObserver capturerObserver) {
        this.helper = surfaceTextureHelper;
        this.observer = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        synchronized (this) {
            if (helper == null || observer == null) {
                throw new IllegalStateException("CameraCapturer must be initialized before calling startCapture.");
            }
            this.width = width;
            this.height = height;
            this.framerate = framerate;
            if (running) {
                return;
            }
            running = true;
            clock = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "CameraCapturer " + cameraName);
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(cameraName);
        }
        observer.onCapturerStarted(true);
        clock.scheduleAtFixedRate(frameTask, 0, 1000000L / Math.max(1, framerate), TimeUnit.MICROSECONDS);
    }

    @Override
    public void stopCapture() {
        synchronized (this) {
            if (!running) {
                return;
            }
            running = false;
            clock.shutdownNow();
            clock = null;
        }
        observer.onCapturerStopped();
        if (eventsHandler != null) {
            eventsHandler.onCameraClosed();
        }
    }

    @Override
    public synchronized void changeCaptureFormat(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    /**
     * A black picture of a given size.
     */
    static final class BlankBuffer implements VideoFrame.Buffer {
        private final int width;
        private final int height;

        BlankBuffer(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }
    }
}
