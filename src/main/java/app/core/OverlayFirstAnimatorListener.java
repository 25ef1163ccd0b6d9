/*
 * Chains overlay animations: when the animation it listens to ends, it resets the child view's
 * scale to 1 and its horizontal translation to 0, then starts the overlay's animatorSet1. Start,
 * cancel and repeat callbacks do nothing.
 */
package app.core;

import android.animation.Animator;
import android.view.View;

import com.renviro.common.widget.OverlayLayout;

public final class OverlayFirstAnimatorListener
    implements Animator.AnimatorListener
{
    private OverlayLayout overlay;
    private View overlayChild;

    public OverlayFirstAnimatorListener(OverlayLayout overlay, View overlayChild)
    {
        this.overlay = overlay;
        this.overlayChild = overlayChild;
    }

    public final void onAnimationStart(Animator animation)
    {
    }

    public final void onAnimationCancel(Animator animation)
    {
    }

    public final void onAnimationRepeat(Animator animation)
    {
    }

    public final void onAnimationEnd(Animator animation)
    {
        overlayChild.setScaleX(1F);
        overlayChild.setScaleY(1F);
        overlayChild.setTranslationX(0F);
        // The child is reset before the next set starts, so that set begins from the child's
        // normal size and position.
        overlay.animatorSet1.start();
    }

}
