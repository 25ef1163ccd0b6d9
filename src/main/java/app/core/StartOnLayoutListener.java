/*
 * Holds back the tour guide's start until its target view has been laid out.
 */
package app.core;

import android.view.ViewTreeObserver;

import com.renviro.common.widget.TourGuide;

public final class StartOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private TourGuide tourGuide;

  public StartOnLayoutListener( final TourGuide tourGuide ) {
    this.tourGuide = tourGuide;
  }

  @Override
  public void onGlobalLayout() {
    // Global layout fires on every layout pass, so the listener removes itself first and doStart
    // runs only once.
    tourGuide.mTargetView.getViewTreeObserver().removeOnGlobalLayoutListener( this );
    tourGuide.doStart();
  }

}
