package com.renviro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import app.core.AppResources;
import app.core.ColorResolver;

/**
 * Replaces its text with a filled circle in the theme's accent colour.
 */
public class AsteriskSpan extends ReplacementSpan {

    private final float mPadding;
    private final int mBackgroundColor;
    private final int mTextColor;

    public AsteriskSpan(Context context) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{AppResources.AttrIds.colorAccent});
        // This is 0 when the theme does not define colorAccent.
        final int colorRes = ta.getResourceId(0, 0);
        ta.recycle();

        mBackgroundColor = ColorResolver.resolveColor(context, colorRes);
        // The text is drawn transparent, so only the circle is visible.
        mTextColor = ColorResolver.resolveColor(context, android.R.color.transparent);
        mPadding = context.getResources().getDimension(AppResources.DimenIds.padding_asterisk);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is four paddings, so a padding of 3 px gives 12 px. fm is left untouched, so
        // the line height follows the text.
        return Math.round(mPadding * 4);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The centre is two paddings in and the radius is one padding. With p = 3 the circle spans
        // x+3 to x+9 inside a 12 px slot.
        final float cx = x + mPadding + mPadding;
        final float cy = top + mPadding + mPadding;

        paint.setColor(mBackgroundColor);
        canvas.drawCircle(cx, cy, mPadding, paint);

        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x + mPadding * 2, y, paint);

    }

}
