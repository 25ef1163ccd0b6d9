/*
 * Works out once, in each constructor, whether the display's rotation-zero orientation is
 * portrait, and keeps the answer in a protected field for subclasses.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A frame layout whose subclasses lay out their children by the display's rotation.
 */
public class RotatableFrameLayout extends FrameLayout {

    /** Whether the device's natural orientation (display rotation 0) is portrait. */
    protected boolean defaultToPortrait;

    public RotatableFrameLayout(Context context) {
        super(context);
        defaultToPortrait = isDefaultPortrait(context);
    }

    public RotatableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultToPortrait = isDefaultPortrait(context);
    }

    /**
     * Rotation 0 or 180 keeps the device on its natural axis, so the natural orientation is
     * portrait exactly when "on the natural axis" matches "shown in portrait". For example,
     * ROTATION_90 with a portrait configuration gives false == true, which is false, so the
     * natural orientation is landscape. A square or undefined configuration counts as not
     * portrait.
     */
    private static boolean isDefaultPortrait(Context context) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean natural = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
        return natural == portrait;
    }
}
