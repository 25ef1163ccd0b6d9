/*
 * On click, moves playback 3000 ms back from the player's current position, refreshes the progress
 * display and calls show(3000).
 */
package app.core;

import android.view.View;

import com.renviro.common.widget.VideoControllerView;

public final class SeekBackwardClickListener implements View.OnClickListener {
  
  private VideoControllerView controller;
  
  public SeekBackwardClickListener( final VideoControllerView controller ) {
    this.controller = controller;
  }
  
  @Override
  public void onClick( final View v ) {
    // Clicks that arrive before the controller has a player are ignored.
    if ( controller.mPlayer == null ) {
      return;
    }
    int pos = controller.mPlayer.getCurrentPosition();
    pos -= 3000; // milliseconds
    controller.mPlayer.seekTo( pos );
    controller.setProgress();
    controller.show( 3000 );
  }
}
