/*
 * Follows the life of the preview surface for the video call activity. A format or size change
 * turns the preview on through setPreview(true), and destruction turns it off with false. Creation
 * does nothing, because Android reports surfaceChanged at least once after the surface is created.
 */
package app.core;

import android.view.SurfaceHolder;

import com.renviro.ontalk.ui.call.VideoCallActivity;

public final class VideoCallSurfaceCallbackB implements SurfaceHolder.Callback {

    private VideoCallActivity activity;

    public VideoCallSurfaceCallbackB(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {}

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        VideoCallActivity.setPreview(activity, true);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        VideoCallActivity.setPreview(activity, false);
    }

}
