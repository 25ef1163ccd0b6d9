/*
 * Draws one emoji, held as its characters, as a drawable inside text. The drawable is built lazily
 * on first use and sized from the emoji size and the line height passed as textSize. draw then
 * shifts it vertically according to the alignment. A weak reference serves as the lookup cache for
 * draw.
 */
package com.renviro.emoji.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

import app.core.TextDrawable;

public class GoogleCompatEmojiSpan extends DynamicDrawableSpan {

    private final CharSequence mData;
    private Drawable mDrawable;
    private final int mEmojiSize;
    private final int mTextSize;
    private WeakReference<Drawable> mDrawableRef;
    private int mWidth;
    private int mHeight;
    private int mTop;

    public GoogleCompatEmojiSpan(CharSequence data, int verticalAlignment, int emojiSize, int textSize) {
        super(verticalAlignment);
        mData = data;
        mEmojiSize = emojiSize;
        mWidth = mHeight = emojiSize;
        mTextSize = textSize;
    }

    @Override
    public Drawable getDrawable() {
        if (mDrawable == null) {
            try {
                mDrawable = new TextDrawable(mData);
                mHeight = mEmojiSize;
                // Height is fixed and width follows the drawable's own aspect ratio, multiplying
                // before dividing to keep integer precision: size 48 with an intrinsic 100 by 80
                // gives width 60.
                mWidth = mHeight * mDrawable.getIntrinsicWidth() / mDrawable.getIntrinsicHeight();
                // With line height 60 and height 48, mTop is 6 and the bounds run from 6 to 54;
                // DynamicDrawableSpan measures the span's width from these bounds.
                mTop = Math.abs(mTextSize - mHeight) / 2;
                mDrawable.setBounds(0, mTop, mWidth, mTop + mHeight);
            } catch (Exception e) {
            }
        }
        return mDrawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        // By default the drawable's bottom bound lands on the line bottom: bottom 60 minus bound
        // 54 shifts it down by 6.
        int transY = bottom - b.getBounds().bottom;
        // alignment value 1 centers the drawable vertically within the line
        if (mVerticalAlignment == 1) {
            // With top 0, bottom 60 and bounds 6 to 54 this gives 30 - 24 - 6 = 0, leaving the
            // drawable at 6 to 54, centered in the line.
            transY = (bottom - top) / 2 + top - (b.getBounds().bottom - b.getBounds().top) / 2 - mTop;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        if ((mDrawableRef == null) || (mDrawableRef.get() == null)) {
            mDrawableRef = new WeakReference<>(getDrawable());
        }
        return mDrawableRef.get();
    }
}
