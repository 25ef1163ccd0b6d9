/*
 * When the video frame is clicked, toggles the controls and then reports the click to the view's
 * mCallback, passing the view itself.
 */
package app.core;

import android.view.View;

import com.renviro.common.widget.TbsVideoView;

public final class VideoFrameClickListener implements View.OnClickListener {
  private TbsVideoView videoView;

  public VideoFrameClickListener( final TbsVideoView videoView ) {
    this.videoView = videoView;
  }

  @Override
  public void onClick( View v ) {
    videoView.toggleControls();
    videoView.mCallback.onClickVideoFrame( videoView );
  }
}
