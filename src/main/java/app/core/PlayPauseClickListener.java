/*
 * On click, pauses or resumes playback through the controller, then calls show(3000) as the other
 * controller buttons do.
 */
package app.core;

import android.view.View;

import com.renviro.common.widget.VideoControllerView;

public final class PlayPauseClickListener implements View.OnClickListener {
  
  private VideoControllerView controller;
  
  public PlayPauseClickListener( final VideoControllerView controller ) {
    this.controller = controller;
  }
  
  @Override
  public void onClick( final View v ) {
    controller.doPauseResume();
    controller.show( 3000 );
  }
  
}
