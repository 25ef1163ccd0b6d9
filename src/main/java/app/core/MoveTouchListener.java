/*
 * Shared stateless touch listener that consumes move events and lets every other action through.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener implements View.OnTouchListener {
  /**
   * Holds no state, so this one instance can be attached to any number of views.
   */
  public static final MoveTouchListener INSTANCE = new MoveTouchListener();

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    if (event.getActionMasked() == android.view.MotionEvent.ACTION_MOVE) {
      return true;
    }

    return false;
  }
}
