package com.renviro.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.core.SnappyLinearSmoothScroller;

/**
 * Vertical list layout whose smooth scrolls, when snapping is on, bring the target item to the
 * top of the list instead of just into view.
 */
public class SnappyLinearLayoutManager extends LinearLayoutManager {

    private final boolean snapToStart;

    public SnappyLinearLayoutManager(Context context, boolean snapToStart) {
        super(context);
        this.snapToStart = snapToStart;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (!snapToStart) {
            super.smoothScrollToPosition(recyclerView, state, position);
            return;
        }
        SnappyLinearSmoothScroller scroller = new SnappyLinearSmoothScroller(this, recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
