package app.core;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A media list adapter that keeps selected items by uuid: a tap in action mode or a long press in
 * selection mode toggles the item and redraws its row; other taps go to the item listener.
 */
public abstract class ItemSelectionHelper extends RecyclerView.Adapter<ItemSelectionHelper.SelectableViewHolder> {

    /** Tells whether the host's action mode is on. */
    public interface ActionModeListener {
        boolean isActionModeActive();
    }

    /** Receives a tapped item outside action mode. */
    public interface ItemListener {
        void onItemChosen(TransferItem item);
    }

    /** Tells whether the host is selecting items. */
    public interface SelectionController {
        boolean isSelectionMode();
    }

    /** A row that can show its selected state. */
    public static class SelectableViewHolder extends RecyclerView.ViewHolder {
        public SelectableViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ActionModeListener listener;
    public ItemListener itemListener;
    public SelectionController selectionController;
    public final ArrayMap<String, TrackableItem> selectedItems = new ArrayMap<>();

    /** Adds the item to the selection or removes it, then redraws the row at position. */
    final void toggleSelection(int position, TrackableItem item) {
        if (selectedItems.containsKey(item.getUuid())) {
            selectedItems.remove(item.getUuid());
        } else {
            selectedItems.put(item.getUuid(), item);
        }
        notifyItemChanged(position);
    }
}
