/*
 * Shared touch handler: returning true for ACTION_MOVE keeps drags from the view's own handling,
 * while other actions pass through.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener2 implements View.OnTouchListener {

  public static final MoveTouchListener2 INSTANCE = new MoveTouchListener2();

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // Consume only move gestures.
    return event.getActionMasked() == MotionEvent.ACTION_MOVE;
  }
}
