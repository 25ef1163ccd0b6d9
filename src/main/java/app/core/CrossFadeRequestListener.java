package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import app.core.q;

/**
 * Wraps another listener and cross-fades over 300 ms from the drawable already on the target to
 * the new one.
 */
final public class CrossFadeRequestListener<T extends Drawable>
        implements q {

    private final q<T> delegate;
    private final int crossFadeDurationMs;

    public CrossFadeRequestListener(q<T> delegate) {
        this.delegate = delegate;
        this.crossFadeDurationMs = 300;
    }

    /**
     * Returns true only when it set the transition itself. Otherwise it hands the drawable to the
     * delegate and returns false, whatever the delegate returns.
     */
    @Override
    public final boolean ˎ(Object resource, q.iF target) {
        // Assumes resource is a Drawable; anything else throws ClassCastException.
        Drawable drawable = (Drawable) resource;
        // When a drawable is already shown, cross-fade from it to the new one.
        Drawable placeholder = target.ˎ();
        if (placeholder != null) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{placeholder, drawable});
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(crossFadeDurationMs);
            target.ˊ(transitionDrawable);

            return true;
        } else {
            ((q) delegate).ˎ(drawable, target);

            return false;
        }
    }
}
