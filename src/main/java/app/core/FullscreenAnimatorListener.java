/*
 * Finishes the switch to fullscreen once the video view's transition animation ends.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.renviro.common.widget.TbsVideoView;

public final class FullscreenAnimatorListener extends AnimatorListenerAdapter {
  private TbsVideoView videoView;
  public FullscreenAnimatorListener( final TbsVideoView videoView ) {
    this.videoView = videoView;
  }

  @Override
  public void onAnimationEnd( Animator animation ) {
    // Fullscreen is applied only after the animation has finished. The controls frame is then
    // hidden with INVISIBLE, which keeps its layout space, and is skipped when the frame does not
    // exist.
    videoView.setFullscreen( true );
    if ( this.videoView.mControlsFrame != null ) {
      this.videoView.mControlsFrame.setVisibility( View.INVISIBLE );
    }
  }
}
