/*
 * Removes a share item when its row's remove icon is clicked. It deletes the item's stored share
 * through draftManager only when the item has a thumbnail URI. It then notifies the list adapter
 * and the pager and moves the pager to the previous item. Once the list is empty, it closes the
 * activity through onBackPressed.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renviro.ontalk.ui.share.SharePreviewActivity;

import java.util.Arrays;

final class SharePreviewRemoveListener implements View.OnClickListener {
	private SharePreviewAdapter adapter;

	/**
	 * View holder
	 */
	private SharePreviewActivity.ImageHolder holder;

	SharePreviewRemoveListener(SharePreviewAdapter adapter, SharePreviewActivity.ImageHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	/**
	 * Click listener of the remove icon.
	 * This click listener is set to the remove icon in the onBindViewHolder() method.
	 * @param v View
	 */
	@Override
	public void onClick(View v) {
		// A NO_POSITION click skips the removal but still refreshes the action state and checks
		// for an empty list.
		int pos = holder.getAdapterPosition();
		if (pos != RecyclerView.NO_POSITION) {
			ShareItemInfo item = adapter.activity.shareItems.get(pos);
			if (item != null && item.getThumbnailUri() != null) {
				adapter.activity.draftManager.deleteShares(Arrays.asList(item));
			}
			adapter.activity.shareItems.remove(pos);
			adapter.notifyItemRemoved(pos);
			SharePreviewActivity.getPagerAdapter(adapter.activity).notifyDataSetChanged();
			// Steps back one item: removing position 3 selects 2, and removing position 0 stays at
			// 0.
			int current = pos - 1 >= 0 ? pos - 1 : 0;
			adapter.activity.mViewPager.setCurrentItem(current, true);
			if (adapter.activity.shareItems.size() != 0) {
				adapter.activity.onPageSelected(current);
			}
			holder.itemView.setSelected(true);
			adapter.notifyItemChanged(current);
		}
		SharePreviewActivity.refreshActionState(adapter.activity);

		if (adapter.activity.shareItems.size() == 0) {
			adapter.activity.onBackPressed();
		}
	}
}
