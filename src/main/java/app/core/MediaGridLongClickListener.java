/*
 * Long-click listener that toggles one item's selection through ItemSelectionHelper, but only
 * while its selectionController reports selection mode.
 */
package app.core;

import android.view.View;

final class MediaGridLongClickListener implements android.view.View.OnLongClickListener {
    private ItemSelectionHelper helper;
    private ShareItemInfo mediaItem;
    private ItemSelectionHelper.SelectableViewHolder holder;

    MediaGridLongClickListener(ItemSelectionHelper helper, ItemSelectionHelper.SelectableViewHolder holder, ShareItemInfo mediaItem) {
        this.helper = helper;
        this.holder = holder;
        this.mediaItem = mediaItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean selectionMode;
        // The same flag is returned, so the long click is consumed only in selection mode; with no
        // controller, or with the mode off, it returns false. The position is read at click time
        // and can be NO_POSITION (-1) for an unbound holder.
        if(selectionMode = this.helper.selectionController != null && this.helper.selectionController.isSelectionMode()) {
            this.helper.toggleSelection(this.holder.getAdapterPosition(), this.mediaItem);
        }

        return selectionMode;
    }
}
