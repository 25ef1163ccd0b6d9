/*
 * Draws and paces a right-swipe gesture on list rows; onSwiped and onMove do nothing, so a
 * finished swipe has no effect here. getMovementFlags asks the delegate whether a position may
 * swipe and remembers the row view. onChildDraw then moves the row, capped at 100dp, and steps a
 * progress value between 0 and 1 from frame timing. It scales two tinted icons in the gap left of
 * the row and fires one haptic tap per gesture past 70dp. The package-visible suppressDirection
 * flag makes the next direction query report none, then clears itself.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.support.v4.app.FragmentActivity;

public final class SwipeActionCallback extends ItemTouchHelper.Callback {
    /**
     * Row view from the last allowed getMovementFlags call; onChildDraw reads it without a null
     * check, so that call must come first.
     */
    View itemView;
    private RecyclerView.ViewHolder currentHolder;
    /**
     * The dX last passed to the parent draw; compared against new dX so the row can move back
     * after reaching the 100dp cap.
     */
    private float lastDrawX = 0f;
    /**
     * Animation progress kept between 0 and 1, stepped by elapsed time in onChildDraw.
     */
    private float swipeProgress = 0;
    /**
     * Time of the previous onChildDraw in ms; it starts at 0, so the first delta is clamped to 17.
     */
    private long lastFrameTime = 0;
    /**
     * One-shot flag: when true, the next convertToAbsoluteDirection returns 0 and clears it.
     */
    boolean suppressDirection = false;
    /**
     * Limits the haptic tap to once per gesture; cleared when the row returns to 0 or less.
     */
    private boolean hapticFired = false;
    /**
     * Set when the parent draw moved the row; haptics only run while it is true.
     */
    private boolean isActive = false;

    private Drawable leftIcon;
    private int iconTint = 0x20606060;
    private int iconSizeDp = 18;
    private int leftIconSizeDp = 12;
    private int rightIconSizeDp = 11;
    private Drawable rightIcon;

    FragmentActivity host;
    MessageSelectionCallback swipeDelegate;

    // 70dp in pixels, the swipe distance at which haptic feedback fires
    static int triggerDistance(SwipeActionCallback callback) {
        // Example: density 2.75 gives 192.5, rounded up to 193 px.
        return (int) Math.ceil(callback.host.getResources().getDisplayMetrics().density * 70.0F);
    }

    public SwipeActionCallback(FragmentActivity host, MessageSelectionCallback swipeDelegate) {
        this.host = host;
        this.swipeDelegate = swipeDelegate;

        // Both icons are loaded once here and reused on every frame.
        leftIcon = host.getResources().getDrawable(2130837871);
        rightIcon = host.getResources().getDrawable(2130837873);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Returning 0 gives no drag or swipe flags, so the row cannot be moved at all.
        if (!swipeDelegate.canSwipe(viewHolder.getAdapterPosition())) {
            return 0;
        }

        itemView = viewHolder.itemView;
        // Only a rightward swipe is allowed, with no drag directions.
        return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.RIGHT);
    }

    @Override
    public final int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Cleared on read, so exactly one direction query is blocked.
        if (suppressDirection) {
            suppressDirection = false;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder otherViewHolder) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {}

  @Override
  public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
          // A fresh touch listener is installed on every draw while swiping, replacing the
          // previous one.
          recyclerView.setOnTouchListener(new SwipeTouchListener(this, viewHolder));
      }

      // let the item view follow the swipe only up to 100dp
      if (itemView.getTranslationX() < (int) Math.ceil(host.getResources().getDisplayMetrics().density * 100) || dX < lastDrawX) {
          // Example at density 3: the cap is 300 px, so once translation reaches 300 a larger dX
          // is ignored, but a smaller dX still pulls the row back.
          super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

          lastDrawX = dX;
          isActive = true;
      }

    // this is our final holder, using for draw
    currentHolder = viewHolder;
    if (currentHolder == null) {
      return;
    }

    // item view translation we'll use it to decide if we'll draw or not
    float dragX = itemView.getTranslationX();

    // progressively increase / decrease the animation progress
    long now = System.currentTimeMillis();
    // Clamped to 17 ms, so a long pause, or the first frame with lastFrameTime at 0, advances
    // progress by at most 17/180, about 0.094.
    long dt = Math.min(17, now - lastFrameTime);
    lastFrameTime = now;

    final int  minDrawWidth  = (int) Math.ceil(host.getResources().getDisplayMetrics().density * 30);
    // The row must move at least 30dp before the icons grow; below that they shrink.
    final boolean isInDrawRange = dragX >= minDrawWidth;

      if (isInDrawRange) {
          if (swipeProgress < 1f) {
              // A full 0-to-1 run takes 180 ms of frame time; once clamped at 1, invalidation
              // stops.
              swipeProgress += dt / 180.0F;
              if (swipeProgress > 1) {
                  // limit the progress
                  swipeProgress = 1f;
              } else {
                  // trigger invalidation to continue animation
                  itemView.invalidate();
              }
          }
      } else {
          if (dragX <= 0) {
              // stop looping invalidate and reset the triggered event info
              swipeProgress = 0;
              isActive = false;
              // Cleared here so the next gesture can tap again.
              hapticFired = false;
          } else {
              // switch animation to reverse direction
              if (swipeProgress > 0) {
                  swipeProgress -= dt / 180.0F;
                  // Below 0.1 it snaps to 0 so the reverse animation ends.
                  if (swipeProgress < 0.1f) {
                      swipeProgress = 0;
                  }
              }
              // Keeps requesting frames while the row sits between 0 and 30dp.
              itemView.invalidate();
          }
      }

    // now, let's draw the items!
    final float effProgress = swipeProgress;
    final boolean isCollapsing = !isInDrawRange;
    float animScale;
    int  animAlpha;

      if (isCollapsing) {
          // While collapsing, the icon scale follows the shrinking progress directly.
          animScale = effProgress;
          animAlpha = Math.min(255, (int) (effProgress) * 255);
      } else {
          // grow up to 120%
          if (effProgress <= 0.8f) {
              // Example: progress 0.4 gives 1.2 × 0.5 = 0.6, and 0.8 peaks at 1.2; past 0.8 the
              // else branch lowers it, so 0.9 gives 1.1 and 1.0 gives 1.0.
              animScale = 1.2f * (effProgress / 0.8f);
          } else {
              // settle back to full size
              animScale = 1.2f - (effProgress - 0.8f) / 0.2f * 0.2f;
          }

          animAlpha = Math.min(255, (int) (effProgress / 0.8f) * 255);
      }

      rightIcon.setAlpha(animAlpha);
      leftIcon.setAlpha(animAlpha);

      if (isActive) {
          // haptic feedback once the item passes 70dp
          final int minTriggerWidth = (int) Math.ceil(host.getResources().getDisplayMetrics().density * 70);
          final boolean isInTriggerRange = dragX >= minTriggerWidth;
          if (isInTriggerRange && !hapticFired) {
              // do haptics once after crossing above the threshold
              hapticFired = true;
              // FLAG_IGNORE_GLOBAL_SETTING makes the tap ignore the system setting for touch
              // feedback.
              itemView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                      HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
          }
      }

    final int iconWidth    = (int) Math.ceil(host.getResources().getDisplayMetrics().density * 100);
    // Icon center x is half the row translation, capped at 50dp. Example at density 2: a
    // translation of 120 px gives 60, and 250 px gives 100.
    final int centerWidth =
        itemView.getTranslationX() > iconWidth ?
            iconWidth / 2 :
            (int) itemView.getTranslationX() / 2;

    // location to draw the icon
    final float centerY = itemView.getTop() + itemView.getMeasuredHeight() / 2.0f;

    // draw the right icon
    rightIcon.setColorFilter(iconTint, PorterDuff.Mode.MULTIPLY);
    // A square of half-side 18dp times animScale around the center; at density 2 and scale 1 it is
    // 72 px across.
    rightIcon.setBounds(new Rect(
      (int) (centerWidth - (iconSizeDp == 0 ? 0 : (int) Math.ceil(host.getResources().getDisplayMetrics().density * iconSizeDp)) * animScale),
      (int) (centerY     - (iconSizeDp == 0 ? 0 : (int) Math.ceil(host.getResources().getDisplayMetrics().density * iconSizeDp)) * animScale),
      (int) (centerWidth + (iconSizeDp == 0 ? 0 : (int) Math.ceil(host.getResources().getDisplayMetrics().density * iconSizeDp)) * animScale),
      (int) (centerY     + (iconSizeDp == 0 ? 0 : (int) Math.ceil(host.getResources().getDisplayMetrics().density * iconSizeDp)) * animScale)
    ));
      rightIcon.draw(c);
      // draw the left icon
      leftIcon.setBounds(new Rect(
            (int) (centerWidth - (leftIconSizeDp == 0 ? 0 : (int) Math.ceil(host.getResources().getDisplayMetrics().density * leftIconSizeDp)) * animScale),
            (int) (centerY     - (rightIconSizeDp == 0 ? 0 : (int) Math.ceil(host.getResources().getDisplayMetrics().density * rightIconSizeDp)) * animScale),
            (int) (centerWidth + (leftIconSizeDp == 0 ? 0 : (int) Math.ceil(host.getResources().getDisplayMetrics().density * leftIconSizeDp)) * animScale),
            (int) (centerY     + (rightIconSizeDp == 0 ? 0 : (int) Math.ceil(host.getResources().getDisplayMetrics().density * rightIconSizeDp)) * animScale)
      ));
      // Drawn after the right icon, so it sits on top; its bounds use a 12dp half-width and 11dp
      // half-height, both scaled.
      leftIcon.draw(c);

      // Full opacity is restored after drawing so this frame's alpha does not stay on the
      // drawables.
      rightIcon.setAlpha(255);
      leftIcon.setAlpha(255);
  }

    public interface SwipeListener {
        boolean canSwipe(int position);
        void onItemSwiped(int position);
    }
}
