package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The indeterminate progress shown while a screen loads.
 */
public class ProgressView extends ProgressBar {

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
