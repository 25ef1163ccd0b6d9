/*
 * Image target that shows the loaded resource on an ImageView as a Drawable. A non-Drawable
 * resource fails with ClassCastException.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class DrawableImageTarget2 extends DrawableImageTarget {

    protected final void setResource(Object image) {
        ((ImageView) this.view).setImageDrawable((Drawable) image);
    }

    public DrawableImageTarget2(ImageView view) {
        super(view);
    }
}
