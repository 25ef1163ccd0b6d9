/*
 * When the animation it listens to ends, takes the video view out of fullscreen, but only if that
 * view's mAutoFullscreen flag is set.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.renviro.common.widget.TbsVideoView;

public final class AutoFullscreenAnimatorListener extends AnimatorListenerAdapter
{
    private TbsVideoView videoView;

    public AutoFullscreenAnimatorListener(TbsVideoView videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        if (videoView.mAutoFullscreen) videoView.setFullscreen(false);
    }
}
