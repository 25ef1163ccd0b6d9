/*
 * Refreshes a video view every 100 ms while it has a handler, a seek bar and a prepared player.
 * Each run writes the elapsed and remaining time labels, moves the seek bar, notifies the optional
 * progress callback, and then reposts itself.
 */
package app.core;

import com.renviro.common.widget.TbsVideoView;

public final class VideoProgressUpdater
    implements Runnable
{
    private TbsVideoView videoView;

    public VideoProgressUpdater(TbsVideoView videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public final void run()
    {
        // If any check fails, the task doesn't repost, so the loop stops until something posts it
        // again.
        if (videoView.mHandler != null
            && videoView.mIsPrepared
            && videoView.mSeeker != null
            && videoView.mPlayer != null)
        {
            int curPos = videoView.mPlayer.getCurrentPosition();
            int duration = videoView.mPlayer.getDuration();
            // Clamping keeps the remaining time from going negative, e.g. position 61000 with
            // duration 60000 shows 60000 elapsed and 0 left.
            if (curPos > duration) curPos = duration;
            videoView.mLabelPosition.setText(BeaconMessage.formatTime(curPos, false));
            videoView.mLabelDuration.setText(BeaconMessage.formatTime(duration - curPos, true));
            // The seek bar works in raw milliseconds here: progress is the position and max is the
            // duration.
            videoView.mSeeker.setProgress(curPos);
            videoView.mSeeker.setMax(duration);
            if (videoView.mProgressCallback != null)
                videoView.mProgressCallback.onVideoProgressUpdate(curPos, duration);
            if (videoView.mHandler != null) videoView.mHandler.postDelayed(this, 100L);
        }
    }
}
