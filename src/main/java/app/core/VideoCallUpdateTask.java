/*
 * Runnable whose run calls closeCall on the video call activity it was constructed with.
 */
package app.core;

import com.renviro.ontalk.ui.call.VideoCallActivity;

public final class VideoCallUpdateTask implements Runnable {

    private final VideoCallActivity activity;

    public VideoCallUpdateTask(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.closeCall();
    }

}
