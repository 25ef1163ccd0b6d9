/*
 * Displays Glide drawables in an ImageView, wrapping static near-square images to the view's
 * width, and keeps the shown drawable so onStart and onStop can restart or halt it. Until
 * onResourceReady has run, onStart and onStop do nothing.
 */
package app.core;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;

import android.widget.ImageView;

/**
 * Shows a GlideDrawable in an ImageView and starts or stops it with the target's onStart and
 * onStop.
 */
public final class GifImageViewTarget extends DrawableImageTarget {
    private GlideDrawable drawable;
    /**
     * Never reassigned in this class, so every drawable receives a loop count of -1.
     */
    private int loopCount = -1;

    public GifImageViewTarget(ImageView view) {
        this(view, (byte) 0);
    }

    private GifImageViewTarget(ImageView view, byte ignored) {
        super(view);
    }

    @Override
    public final void onResourceReady(Object value, ResourceCallback callback) {
        GlideDrawable resource = (GlideDrawable) value;
        if (!resource.isAnimated()) {
            // Float division: a zero height gives infinity or NaN, which fails the tolerance test,
            // so nothing is wrapped. Example: a 100x98 view gives about 1.02 and a 64x64 drawable
            // 1.0, both within 0.05, so the drawable is wrapped.
            float viewAspect = ((float) ((ImageView) this.view).getWidth()) / ((float) ((ImageView) this.view).getHeight());
            float aspectGif = ((float) resource.getIntrinsicWidth()) / ((float) resource.getIntrinsicHeight());
            // A near-square drawable in a near-square view is wrapped to the view's width.
            if (Math.abs(viewAspect - 1.0f) <= 0.05f && Math.abs(aspectGif - 1.0f) <= 0.05f) {
                resource = new SquaringDrawable(resource, ((ImageView) this.view).getWidth());
            }
        }
        super.onResourceReady(resource, callback);
        // Stores the possibly wrapped drawable, so onStart and onStop act on the same object that
        // was handed to the superclass.
        this.drawable = resource;
        resource.setLoopCount(this.loopCount);
        resource.start();
    }

    @Override
    protected final void setResource(Object value) {
        GlideDrawable resource = (GlideDrawable) value;
        ((ImageView) this.view).setImageDrawable(resource);
    }

    @Override
    public final void onStart() {
        GlideDrawable current = this.drawable;
        if (current != null) {
            current.start();
        }
    }

    @Override
    public final void onStop() {
        GlideDrawable current = this.drawable;
        if (current != null) {
            current.stop();
        }
    }
}
