/*
 * Reads the theme's list divider drawable once, then on each draw pass paints it under every
 * laid-out child except the last one on screen, which is not always the adapter's last item. It
 * spans the list's width minus the list's padding and the extra insets. getItemOffsets reserves
 * the divider's intrinsic height under every item, the last included. With no themed divider, both
 * steps do nothing.
 */
package com.renviro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider under every row of a vertical list but the last, inset by the
 * left and right padding.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    /**
     * Extra insets added on top of the list's own padding; they start at 0 and take effect on the
     * next draw pass.
     */
    private int mPaddingLeft;
    private int mPaddingRight;

    public DividerItemDecoration(Context context) {
        // The attribute array has one entry, so index 0 is listDivider, and recycle hands the
        // array back. The drawable is null when the theme sets no divider.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public void setPaddingLeft(int paddingLeft) {
        mPaddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        mPaddingRight = paddingRight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft() + mPaddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mPaddingRight;
        int count = parent.getChildCount();
        // count - 1 skips the final child, so with zero or one child nothing is drawn.
        for (int i = 0; i < count - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child bottom of 200, a bottom margin of 8 and an intrinsic height of 2
            // give bounds from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider != null) {
            // Every item gets the divider's height as its bottom offset, and the other sides stay
            // 0.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }
}
