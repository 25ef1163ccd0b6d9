/*
 * Follows the life of one surface for the video call activity. A format or size change marks the
 * primary window as ready through setPrimaryWindow(true), and destruction clears it with false.
 * Creation does nothing, because Android reports surfaceChanged at least once after the surface is
 * created.
 */
package app.core;

import android.view.SurfaceHolder;

import com.renviro.ontalk.ui.call.VideoCallActivity;

public final class VideoCallSurfaceCallback implements SurfaceHolder.Callback {

    private VideoCallActivity activity;

    public VideoCallSurfaceCallback(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {}

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        VideoCallActivity.setPrimaryWindow(activity, true);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        VideoCallActivity.setPrimaryWindow(activity, false);
    }

}
