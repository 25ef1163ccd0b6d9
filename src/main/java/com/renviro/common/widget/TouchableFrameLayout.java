/*
 * FrameLayout that passes every touch event to an optional GestureDetector before normal dispatch.
 * The detector's result is ignored, so children still receive every event and the detector still
 * sees events that children consume.
 */
package com.renviro.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 将触摸事件先交给可选的GestureDetector，再正常分发
 */
public class TouchableFrameLayout extends FrameLayout {

    /**
     * Null means events are dispatched without gesture detection.
     */
    private GestureDetector gestureDetector;

    public TouchableFrameLayout(Context context) {
        super(context);
    }

    public TouchableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TouchableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (gestureDetector != null) {
            // The return value is discarded so gesture detection never stops dispatch to children.
            gestureDetector.onTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }
}
