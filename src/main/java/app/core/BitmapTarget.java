package app.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a loaded {@link Bitmap} in an {@link ImageView}.
 */
public final class BitmapTarget extends DrawableImageTarget {
    /**
     * The resource must be a Bitmap and the view an ImageView, or the casts throw
     * ClassCastException.
     */
    @Override
    protected final void setResource(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        ((ImageView)view).setImageBitmap(bitmap);
    }

    public BitmapTarget(ImageView view) {
        super(view);
    }
}
