/*
 * Smooth scroller for SnappyLinearLayoutManager: it asks the manager for the scroll direction
 * toward a target position and, when scrolling vertically, aligns the target with the start of the
 * list.
 */
package app.core;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;

import com.renviro.common.widget.SnappyLinearLayoutManager;

public final class SnappyLinearSmoothScroller extends LinearSmoothScroller
{
    private SnappyLinearLayoutManager manager;

    public SnappyLinearSmoothScroller(SnappyLinearLayoutManager manager, Context context)
    {
        super(context);
        this.manager = manager;
    }

    public final PointF computeScrollVectorForPosition(int targetPosition)
    {
        return manager.computeScrollVectorForPosition(targetPosition);
    }

    // Snap the target view to the start of the list
    protected final int getVerticalSnapPreference()
    {
        // -1 is LinearSmoothScroller.SNAP_TO_START; 1 would align the target to the end, and 0
        // would scroll only as far as needed to show it.
        return -1;
    }
}
