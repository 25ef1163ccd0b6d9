package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame layout whose subclasses lay out their children by the display's rotation.
 */
public class RotatableFrameLayout extends FrameLayout {

    public RotatableFrameLayout(Context context) {
        super(context);
    }

    public RotatableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
