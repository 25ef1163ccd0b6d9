/*
 * On click, toggles the video controller's fullscreen mode, then calls show(3000), the value the
 * play/pause and seek buttons also pass after acting.
 */
package app.core;

import android.view.View;

import com.renviro.common.widget.VideoControllerView;

public final class FullscreenClickListener implements View.OnClickListener {
  private VideoControllerView controller;
  public FullscreenClickListener( final VideoControllerView controller ) {
    this.controller = controller;
  }

  @Override
  public void onClick( final View v ) {
    controller.doToggleFullscreen();
    controller.show( 3000 );
  }
  
}
