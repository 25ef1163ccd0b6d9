package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Colour, drawable and permission look-ups that work the same on every API level, handed to the
 * support library's ContextCompat.
 */
public final class ColorResolver {

    private ColorResolver() {
    }

    /** The colour with the given resource id as an ARGB value. */
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** Same as {@link #getColor}. */
    public static int resolve(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** Same as {@link #getColor}. */
    public static int resolveColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** The drawable with the given resource id, styled by the context's theme. */
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** Whether the permission is granted to this app: PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
