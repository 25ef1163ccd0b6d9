package app.core;

import android.view.View;

final class AdapterClickListener implements View.OnClickListener {
	private ItemSelectionHelper owner;
	private ItemSelectionHelper.SelectableViewHolder holder;
	private TransferItem item;

	AdapterClickListener(ItemSelectionHelper paramItemSelectionHelper, ItemSelectionHelper.SelectableViewHolder paramSelectableViewHolder,
	                     TransferItem paramImageItem) {
		this.owner = paramItemSelectionHelper;
		this.holder = paramSelectableViewHolder;
		this.item = paramImageItem;
	}

	@Override
	public final void onClick(View paramView) {
		// While action mode is active, a click toggles the selection with the holder's position read
		// at click time instead of onItemChosen; with neither listener set, a click does nothing.
		if ((this.owner.listener != null) &&
				(this.owner.listener.isActionModeActive())) {
			this.owner.toggleSelection(this.holder.getAdapterPosition(), this.item);
			return;
		}
		if (this.owner.itemListener != null) {
			this.owner.itemListener.onItemChosen(this.item);
		}
	}
}
