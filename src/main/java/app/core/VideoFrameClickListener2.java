/*
 * On a tap of the video frame, first toggles the video view's controls, then reports the tap to
 * the view's callback, passing the view itself.
 */
package app.core;

import android.view.View;

import com.renviro.common.widget.TbsVideoView;

public final class VideoFrameClickListener2
    implements View.OnClickListener
{
    private TbsVideoView videoView;

    public VideoFrameClickListener2(TbsVideoView videoView)
    {
        this.videoView = videoView;
    }

    public final void onClick(View v)
    {
        videoView.toggleControls();
        videoView.mCallback.onClickVideoFrame(videoView);
    }
}
