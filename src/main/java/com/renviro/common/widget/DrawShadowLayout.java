package com.renviro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout whose drop shadow fades in and out; the shadow's opacity is animated through
 * mAlpha (ShadowAlphaProperty).
 */
public class DrawShadowLayout extends FrameLayout {

    /** Opacity of the shadow, 0 to 1. */
    public float mAlpha = 1f;

    public DrawShadowLayout(Context context) {
        super(context);
    }

    public DrawShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
