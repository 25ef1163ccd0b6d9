package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for WebRTC VideoSource: takes the frames of a capturer through its observer and hands
 * them to the tracks made from it.
 */
public class VideoSource extends MediaSource {
    private final boolean isScreencast;
    private final List<VideoTrack> tracks = new CopyOnWriteArrayList<>();
    private volatile boolean capturing;

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            capturing = success;
        }

        @Override
        public void onCapturerStopped() {
            capturing = false;
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            // Hands each frame unchanged to the tracks, unlike WebRTC, whose source can scale,
            // crop or drop frames first.
            for (VideoTrack track : tracks) {
                track.deliver(frame);
            }
        }
    };

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    boolean isScreencast() {
        return isScreencast;
    }

    void addTrack(VideoTrack track) {
        tracks.add(track);
    }

    @Override
    public synchronized void dispose() {
        tracks.clear();
        super.dispose();
    }
}
