/*
 * Lets the user scrub playback with the controller's seek bar. onStartTrackingTouch sets mDragging
 * and removes pending message 2 from the controller's handler. onProgressChanged seeks while the
 * user drags. onStopTrackingTouch clears the flag, refreshes the display and sends message 2
 * again, so the two touch calls must pair up for progress updates to resume.
 */
package app.core;

import android.widget.SeekBar;

import com.renviro.common.widget.VideoControllerView;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
  private VideoControllerView controller;
  public SeekBarChangeListener( final VideoControllerView controller ) {
    this.controller = controller;
  }

  // SeekBar listener
  @Override
  public void onStartTrackingTouch( SeekBar bar ) {
    // The drag calls show(3600000) instead of the usual 3000; onStopTrackingTouch switches back to
    // show(3000).
    controller.show( 3600000 );
    controller.mDragging = true;

    // Stop pending progress updates while the user drags the thumb
    controller.mHandler.removeMessages( 2 );
  }

  @Override
  public void onProgressChanged( SeekBar bar, int progress, boolean fromuser ) {
    if ( controller.mPlayer == null ) {
      return;
    }

    if ( !fromuser ) {
      // Only changes made by the user are handled
      return;
    }

    long duration = controller.mPlayer.getDuration();
    // Progress is read as thousandths of the duration: 250 on a 200000 ms clip seeks to 50000. The
    // product is computed as a long, so long clips do not overflow an int.
    long newposition = ( duration * progress ) / 1000L;
    controller.mPlayer.seekTo( (int) newposition );
    if ( controller.mCurrentTime != null ) {
      controller.mCurrentTime.setText( controller.stringForTime( (int) newposition ) );
    }
  }

  @Override
  public void onStopTrackingTouch( SeekBar bar ) {
    controller.mDragging = false;
    controller.setProgress();
    controller.updatePausePlay();
    controller.show( 3000 );

    // Resume progress updates
    controller.mHandler.sendEmptyMessage( 2 );
  }
}
