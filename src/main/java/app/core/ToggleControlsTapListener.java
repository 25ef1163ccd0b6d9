/*
 * Click listener that flips the video view's controls through toggleControls, with the same effect
 * as ToggleControlsClickListener.
 */
package app.core;

import android.view.View;

import com.renviro.common.widget.TbsVideoView;

public final class ToggleControlsTapListener implements View.OnClickListener {
  
  private TbsVideoView videoView;
  
  public ToggleControlsTapListener( final TbsVideoView videoView ) {
    this.videoView = videoView;
  }
  
  @Override
  public void onClick( final View v ) {
    videoView.toggleControls();
  }
  
}
