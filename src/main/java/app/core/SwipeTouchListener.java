/*
 * Watches touches on a swipeable row. When the gesture ends or is cancelled far enough from the
 * row's resting position, it reports the row's adapter position as swiped.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

final class SwipeTouchListener
  implements View.OnTouchListener {

  private SwipeActionCallback owner;
  private RecyclerView.ViewHolder viewHolder;

  SwipeTouchListener(SwipeActionCallback callback, RecyclerView.ViewHolder holder) {
    this.owner = callback;
    this.viewHolder = holder;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {

    if (event.getAction() == android.view.MotionEvent.ACTION_CANCEL || event.getAction() == android.view.MotionEvent.ACTION_UP)
      owner.suppressDirection = true;
    else owner.suppressDirection = false;

    // Either direction counts: with a trigger distance of 200, a translation of -250 fires on
    // release, while a translation of 150 does not.
    if (owner.suppressDirection && Math.abs(owner.itemView.getTranslationX()) >= SwipeActionCallback.triggerDistance(owner)) {
      owner.swipeDelegate.onItemSwiped(viewHolder.getAdapterPosition());
    }

    // Returning false leaves the event unconsumed, so other touch handling still runs.
    return false;
  }

}
