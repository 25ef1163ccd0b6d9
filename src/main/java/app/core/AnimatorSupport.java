package app.core;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

/**
 * Animation helpers of the transition code.
 */
final class AnimatorSupport {
    private AnimatorSupport() {
    }

    /**
     * Makes an animator that moves a point property of the target along a path.
     */
    interface AnimatorFactory {
        <T> ObjectAnimator createAnimator(T target, Property<T, PointF> property, Path path);
    }
}
