package com.renviro.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

/**
 * Records which child opened the context menu, so menu handlers can read it through
 * getContextMenuInfo().
 */
public class ContextMenuRecyclerView extends RecyclerView {

    private ContextMenu.ContextMenuInfo contextMenuInfo;

    public ContextMenuRecyclerView(Context context) {
        super(context);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Null before the first menu is shown. Afterwards it keeps the last target, even after the
        // menu closes.
        return contextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        final int adapterPosition = getChildAdapterPosition(originalView);
        final int layoutPosition = getChildLayoutPosition(originalView);

        // A position is -1 for views being removed or not yet laid out. Those views get no menu,
        // and the previous info is kept.
        if(adapterPosition >= 0 && layoutPosition >= 0) {
            // Without stable ids, the adapter's default getItemId returns RecyclerView.NO_ID (-1).
            final long id = getAdapter().getItemId(adapterPosition);
            contextMenuInfo = new ContextMenuInfo(id, adapterPosition, layoutPosition, originalView);
            return super.showContextMenuForChild(originalView);
        }

        return false;
    }

    public static class ContextMenuInfo implements ContextMenu.ContextMenuInfo {

        public long id;
        public int adapterPosition;
        public int layoutPosition;
        public View targetView;

        public ContextMenuInfo(long id, int adapterPosition, int layoutPosition, View targetView) {
            this.id = id;
            this.adapterPosition = adapterPosition;
            this.layoutPosition = layoutPosition;
            this.targetView = targetView;
        }
    }
}
