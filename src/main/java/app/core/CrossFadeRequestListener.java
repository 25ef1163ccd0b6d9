/*
 * Wraps another Glide animation. When the target already shows a drawable, it builds a two-layer
 * TransitionDrawable that fades from that drawable to the new one over 300 ms and sets it on the
 * target. Otherwise it hands the resource to the delegate.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.bumptech.glide.request.animation.GlideAnimation;

final public class CrossFadeRequestListener<T extends Drawable>
        implements GlideAnimation<T> {

    private final GlideAnimation<T> delegate;
    private final int crossFadeDurationMs;

    public CrossFadeRequestListener(GlideAnimation<T> delegate) {
        this.delegate = delegate;
        this.crossFadeDurationMs = 300;
    }

    @Override
    public final boolean animate(T resource, GlideAnimation.ViewAdapter target) {
        Drawable drawable = (Drawable) resource;
        // When a drawable is already shown, cross-fade from it to the new one.
        Drawable placeholder = target.getCurrentDrawable();
        // Returns true only on the cross-fade path, where it has set the drawable itself; the
        // delegate's own return value is dropped.
        if (placeholder != null) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{placeholder, drawable});
            // With cross-fade on, the old layer fades out while the new one fades in, instead of
            // the new one being drawn over the old.
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(crossFadeDurationMs);
            target.setDrawable(transitionDrawable);

            return true;
        } else {
            delegate.animate(resource, target);

            return false;
        }
    }
}
