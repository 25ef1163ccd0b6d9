package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A settings popup with a title line; the timer popup builds on it.
 */
public abstract class SettingPopupView extends FrameLayout {
    protected TextView titleView;

    public SettingPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title);
    }

    /** The popup's countdown went back to its start. */
    public void onTimerReset() {
    }
}
