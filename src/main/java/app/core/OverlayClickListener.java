/*
 * Stops the tour guide when the overlay is clicked, whichever view delivered the click.
 */
package app.core;

import android.view.View;

import com.renviro.common.widget.TourGuide;

public final class OverlayClickListener implements View.OnClickListener {
  private final TourGuide tourGuide;
  
  public OverlayClickListener( final TourGuide tourGuide ) {
    this.tourGuide = tourGuide;
  }

  @Override
  public void onClick( final View v ) {
    tourGuide.stop();
  }
}
