/*
 * Insets every row by the same horizontal margin on both sides, and draws over each row one
 * vertical gray line per nesting level, with the level taken from the row's view type.
 */
package com.renviro.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renviro.talk.R;

public class ReplyItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHorizontalMargin;
    private final int mLevelIndicatorWidth;

    public ReplyItemDecoration(Context context) {
        mPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.level_indicator_stroke_width));
        mHorizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.chat_horizontal_margin);
        // The dimension is read in pixels: 16dp at density 2.0 is 32,
        // which is then used as a pixel step.
        mLevelIndicatorWidth =  (int) (context.getResources().getDimension(R.dimen
                .reply_level_width));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
        RecyclerView parent, RecyclerView.State state) {
        outRect.set(mHorizontalMargin, 0, mHorizontalMargin, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            // A view type of 0 or below draws no lines.
            int level = (parent.getChildViewHolder(view).getItemViewType());

            for (int j = 0; j < level; j++) {
                // Each line sits in the middle of its own level-width slot. With a margin of 16
                // and a width of 32, level j=1 is drawn at x = 16 + 32 + 16 = 64.
                int horizontalMargin = mHorizontalMargin + mLevelIndicatorWidth * j + mLevelIndicatorWidth / 2;

                mPaint.setColor(Color.GRAY);
                // Alpha starts at 31 and drops by 4 per level, so j=0 gives 31 and j=7 gives 3.
                // From j=8 on it stays at 0.
                mPaint.setAlpha(Math.max(0, 31 - j * 4));

                int top = view.getTop();
                int btm = view.getBottom();

                c.drawLine(horizontalMargin, top, horizontalMargin, btm, mPaint);
            }
        }
    }
}
