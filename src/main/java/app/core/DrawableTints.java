package app.core;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Tinting of drawables on every API level, handed to the support library's DrawableCompat.
 */
public final class DrawableTints {

    private DrawableTints() {
    }

    /** The drawable wrapped so that it can be tinted. */
    public static Drawable wrap(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    /** Tints a drawable returned by {@link #wrap} with the given ARGB colour. */
    public static void setTint(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}
