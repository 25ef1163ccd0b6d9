/*
 * Moves the controller's player ahead by reading its current position and seeking past it, then
 * refreshes the progress bar and calls show(3000).
 */
package app.core;

import android.view.View;

import com.renviro.common.widget.VideoControllerView;

public final class SeekForwardClickListener implements View.OnClickListener {
  private VideoControllerView controller;
  public SeekForwardClickListener( final VideoControllerView controller ) {
    this.controller = controller;
  }
  
  // Skips three seconds ahead
  @Override
  public void onClick( View v ) {
    // Nothing happens until the controller has a player.
    if ( controller.mPlayer == null ) {
      return;
    }
    int pos = controller.mPlayer.getCurrentPosition();
    pos += 3000; // milliseconds
    controller.mPlayer.seekTo( pos );
    controller.setProgress();
    controller.show( 3000 );
  }
}
