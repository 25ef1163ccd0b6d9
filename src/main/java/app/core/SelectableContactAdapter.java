/*
 * Shows ConversationInfoView rows in a RecyclerView and keeps the checked subset in selectedItems.
 * replaceItems swaps in a new list under lock and diffs it against the old list by uuid and by
 * equals. It also rebuilds selectedKeys as the uuid at each index of items, and isSelected and
 * updateItem rely on that alignment. In selection mode, both a row tap through handleItemClicked
 * and a checkbox tap through ItemCheckListener and onItemClick go to toggleSelection, which
 * enforces maxSelection and reports changes to the SelectionListener. That listener is the host
 * context when it implements the interface; it is set on attach and cleared on detach. The checked
 * items are written to the state bundle and read back by restoreState.
 */
package app.core;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renviro.common.widget.RecyclerViewAdapter;
import com.renviro.ontalk.ui.BaseViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import app.core.C;
import app.core.aoV;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.DrawableRequestBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.AdapterListUpdateCallback;

/**
 * Lists ConversationInfoView rows and, in selection mode, lets up to maxSelection of them be checked, keyed by
 * uuid.
 */
public final class SelectableContactAdapter extends RecyclerViewAdapter {
    /**
     * Primary text color, resolved from the theme on the first bind and cached; 0 means it is not
     * resolved yet.
     */
    private int titleColor;
    /**
     * Limit checked in toggleSelection. Once selectedItems holds this many entries, adding fails
     * with a toast, and at 0 nothing can be added.
     */
    int maxSelection;
    @aoV
    ConversationSyncManager avatarSource;
    @aoV
    AccountManager contactSource;
    @aoV
    VCardRepository imageSource;
    /**
     * Set only in onAttachedToRecyclerView and cleared on detach, so every callback site checks it
     * for null first.
     */
    private SelectionListener selectionListener;
    /**
     * When true, rows show checkboxes and taps toggle checks instead of running the parent's click
     * handling.
     */
    boolean selectionMode;
    /**
     * Read only to keep long-press enabled while selectionMode is on.
     */
    boolean selectable = false;
    /**
     * When false, every row shows the fixed placeholder icon and no image request is made.
     */
    boolean showAvatars;
    /**
     * Checked rows keyed by uuid. replaceItems does not prune it, so it can hold items that are no
     * longer listed.
     */
    private final ArrayMap<String, ConversationInfoView> selectedItems = new ArrayMap<>();
    /**
     * The listed rows; replaceItems and snapshotByKey access them while holding lock.
     */
    final ArrayList<ConversationInfoView> items = new ArrayList();
    private final Object lock = new Object();
    /**
     * Holds the uuid of every listed row, index-aligned with items, so indexOf gives a row's
     * position in items.
     */
    private final ArrayList<String> selectedKeys = new ArrayList();
    /**
     * ContactApi created from contactSource on the first avatar bind and reused for every
     * DataLoaderFactory after that.
     */
    private ContactApi iconTarget;

    /**
     * Within one toggle, onItemAdded or onItemRemoved fires first, then onSelectionChanged with a
     * fresh list of all checked items.
     */
    public interface SelectionListener {
        void onItemAdded(ConversationInfoView item);

        void onItemRemoved(ConversationInfoView item);

        void onSelectionChanged(ArrayList<ConversationInfoView> selection);
    }

    SelectableContactAdapter() {
        super();
        return;
    }

    /**
     * Hands this adapter to the component's inject overload for this type.
     */
    @Override
    public final void inject(AppComponent visitor) {
        visitor.inject(this);
        return;
    }

    /**
     * The listener is taken from the adapter's context only when that context implements
     * SelectionListener; otherwise selection changes go unreported.
     */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.attach(recyclerView.getContext(), recyclerView);
        if ((this.mContext instanceof SelectionListener)) {
            this.selectionListener = ((SelectionListener) this.mContext);
        }
        return;
    }

    /**
     * Clears the listener so the adapter holds no reference to the host after detach.
     */
    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.selectionListener = null;
        this.detach(recyclerView.getContext(), recyclerView);
        return;
    }

    /**
     * Adds the checked items, in the map's index order, to the parent's bundle under the
     * STATE_SELECTED key, which restoreState reads back.
     */
    @Override
    public final Bundle saveState() {
        Bundle state = super.saveState();
        ArrayList<ConversationInfoView> selection = new ArrayList<>();
        int count = this.selectedItems.size();
        int index = 0;
        while (index < count) {
            // values sit at the odd slots of the map's backing array
            selection.add(this.selectedItems.valueAt(index));
            index++;
        }
        state.putParcelableArrayList("com.renviro.talk.states.STATE_SELECTED", selection);
        return state;
    }

    /**
     * Merges the saved items into selectedItems by uuid, without clearing existing entries or
     * notifying the listener. A null bundle, a missing list or an empty list changes nothing. Rows
     * show the checks on their next bind.
     */
    @Override
    public final void restoreState(Bundle state) {
        super.restoreState(state);
        if (state != null) {
            ArrayList<ConversationInfoView> restored = state.getParcelableArrayList("com.renviro.talk.states.STATE_SELECTED");
            if ((restored != null) && (restored.size() > 0)) {
                for (ConversationInfoView item : restored) {
                    this.selectedItems.put(item.getUuid(), item);
                }
            }
        }
        return;
    }

    /**
     * Every row uses the same layout, whatever the view type.
     */
    @Override
    public final RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = this.mInflater.inflate(2130968730, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public final void bindHolder(RecyclerView.ViewHolder viewHolder, int position, TrackableItem listItem) {
        BaseViewHolder holder = ((BaseViewHolder) viewHolder);
        ConversationInfoView item = ((ConversationInfoView) listItem);
        // Long-press stays available outside selection mode; inside it, long-press works only when
        // selectable is set.
        holder.itemView.setLongClickable((!this.selectionMode) || (this.selectable));
        // Resolved once per adapter from textColorPrimary of the current theme. The TypedArray is
        // recycled right after the read.
        if (this.titleColor == 0) {
            TypedArray attributes = this.mContext.getTheme().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
            this.titleColor = ContextCompat.getColor(this.mContext, attributes.getResourceId(0, 0));
            attributes.recycle();
        }
        // Pinned or archived rows use the theme's primary color; all other rows use a fixed
        // resource color.
        int titleTextColor = ((item.isPinned()) || (item.isArchived()) ? this.titleColor : ContextCompat.getColor(this.mContext, 2131755167));
        holder.mItemTitle.setTextColor(titleTextColor);
        // An empty title falls back to a string resource, and archived rows show a fixed string in
        // place of any title.
        String title = TextUtils.isEmpty(item.getTitle()) ? this.mContext.getString(2131362869) : item.getTitle();
        String shownTitle = item.isArchived() ? this.mContext.getString(2131362896) : title;
        holder.mItemTitle.setText(shownTitle);
        // The subtitle is GONE when there is no description, and a recycled view gets it made
        // VISIBLE again when there is one.
        if (TextUtils.isEmpty(item.getDescription())) {
            holder.mItemSubTitle.setVisibility(8);
        } else {
            holder.mItemSubTitle.setVisibility(0);
            holder.mItemSubTitle.setText(item.getDescription());
        }
        // The check follows selectedItems by uuid rather than by position, so an item stays
        // checked if it moves to another row.
        String uuid = item.getUuid();
        holder.mCheckBox.setChecked(this.selectedItems.containsKey(uuid));
        holder.mCheckBox.setVisibility((!this.selectionMode) ? 8 : 0);
        // Each bind builds a new ItemCheckListener that captures this position. Outside selection
        // mode the listener is cleared so a recycled view drops the old one.
        if (this.selectionMode) {
            holder.mCheckBox.setOnClickListener(new ItemCheckListener(this, position, item));
        } else {
            holder.mCheckBox.setOnClickListener(null);
        }
        if (!this.selectionMode && !item.isArchived() && !item.isMuted() && item.isPinned()) {
            TextUtils.isEmpty(item.getTitle());
        }
        // Reset on every bind so a recycled view keeps no earlier icon click handling.
        holder.mItemIcon.setClickable(false);
        holder.mItemIcon.setOnClickListener(null);
        if (this.showAvatars) {
            try {
                // Created lazily. If createSsoApi throws, iconTarget stays null, is passed on as
                // null, and creation is tried again on the next bind.
                if (this.iconTarget == null) {
                    this.iconTarget = this.contactSource.createSsoApi(ContactApi.class);
                }
            } catch (Exception e) {
                e.getMessage();
            }
            // Muted rows show the launcher icon and skip the image request.
            if (item.isMuted()) {
                holder.mItemIcon.setImageResource(com.renviro.talk.R.mipmap.ic_launcher);
            } else {
                // Loads the avatar by uuid through a DataLoaderFactory built from imageSource and
                // iconTarget, with one drawable used as both placeholder and error image.
                RequestManager requestManager = Glide.with(this.mContext);
                DataLoaderFactory avatarLoader = new DataLoaderFactory(this.mContext, this.imageSource, this.iconTarget);
                DrawableRequestBuilder request = requestManager.using(avatarLoader).load(uuid).placeholder(2130837717).error(2130837717);
                String signatureKey;
                // The signature controls Glide's cache reuse. With no last sender, a random UUID
                // makes every bind miss the cache. Otherwise the key is syncId followed by the
                // last sender: sync "s1" and sender "bob" give "s1bob", so the avatar reloads when
                // either value changes.
                if (TextUtils.isEmpty(item.getLastSender())) {
                    signatureKey = UUID.randomUUID().toString();
                } else {
                    signatureKey = new StringBuilder().append(!TextUtils.isEmpty(this.avatarSource.syncId) ? this.avatarSource.syncId : null).append(item.getLastSender()).toString();
                }
                request.signature(new C(signatureKey)).dontAnimate().into(holder.mItemIcon);
            }
        } else {
            holder.mItemIcon.setImageResource(2130837717);
        }
        // When isHidden is true, the timestamp view becomes a padded badge with a fixed label,
        // color and background. Otherwise its text, padding and background are cleared and it is
        // set GONE, which a recycled view needs.
        int badgePadding = this.mContext.getResources().getDimensionPixelSize(2131427577);
        boolean hasBadge = item.isHidden();
        holder.mTimestamp.setTextColor(ContextCompat.getColor(this.mContext, hasBadge ? 2131755123 : 2131755061));
        holder.mTimestamp.setText(hasBadge ? this.mContext.getString(2131362235) : null);
        holder.mTimestamp.setPadding((hasBadge ? badgePadding : 0), 0, (hasBadge ? badgePadding : 0), 0);
        holder.mTimestamp.setBackgroundResource((hasBadge ? 2130837614 : 0));
        holder.mTimestamp.setVisibility((hasBadge ? 0 : 8));
        return;
    }

    /**
     * In selection mode, a row tap toggles that row's check using the holder's current adapter
     * position; otherwise the parent's handling runs.
     */
    @Override
    public final void handleItemClicked(TrackableItem listItem, RecyclerView.ViewHolder viewHolder) {
        BaseViewHolder holder = ((BaseViewHolder) viewHolder);
        if (this.selectionMode) {
            this.toggleSelection(holder.getAdapterPosition(), ((ConversationInfoView) listItem));
        } else {
            super.handleItemClicked(((ConversationInfoView) listItem), holder);
        }
        return;
    }

    /**
     * Reached from ItemCheckListener with the position captured at bind time.
     */
    final void onItemClick(int position, ConversationInfoView item) {
        this.toggleSelection(position, item);
        return;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final TrackableItem getItem(int position) {
        return ((ConversationInfoView) this.items.get(position));
    }

    /**
     * Returns a new list, so callers can change it without touching the map. The order is the
     * map's index order, which need not be the order items were checked.
     */
    public final ArrayList<ConversationInfoView> getSelectedItems() {
        ArrayList<ConversationInfoView> selection = new ArrayList<>();
        int count = this.selectedItems.size();
        int index = 0;
        while (index < count) {
            selection.add(this.selectedItems.valueAt(index));
            index++;
        }
        return selection;
    }

    /**
     * Copies the rows into a uuid-keyed map while holding lock and keeps list order. A duplicate
     * uuid keeps the later item at the first one's position.
     */
    final LinkedHashMap<String, ConversationInfoView> snapshotByKey() {
        LinkedHashMap<String, ConversationInfoView> snapshot;
        synchronized (this.lock) {
            snapshot = new LinkedHashMap<>();
            for (ConversationInfoView item : this.items) {
                snapshot.put(item.getUuid(), item);
            }
        }
        return snapshot;
    }

    /**
     * Replaces the rows and the aligned uuid list in one locked block, then dispatches the diff so
     * the RecyclerView gets moves, inserts and removals rather than a full reset. An empty
     * newItems leaves both lists empty. selectedItems is left untouched.
     */
    final void replaceItems(List<ConversationInfoView> newItems) {
        synchronized (this.lock) {
            // the diff is computed against the old list before it is replaced
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(this.items, newItems));
            this.items.clear();
            this.selectedKeys.clear();
            if (newItems.size() > 0) {
                this.items.addAll(newItems);
                int index = 0;
                while (index < this.items.size()) {
                    this.selectedKeys.add((((ConversationInfoView) this.items.get(index)).getUuid()));
                    index++;
                }
            }
            diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
        }
        return;
    }

    /**
     * Looks the uuid up in selectedKeys, which holds every listed row's uuid. The result therefore
     * says whether the uuid is currently listed, not whether its row is checked.
     */
    final boolean isSelected(String uuid) {
        boolean contained;
        synchronized (this.lock) {
            contained = this.selectedKeys.contains(uuid);
        }
        return contained;
    }

    /**
     * Drops any checked entry with the item's uuid and reports each removal. It then sends
     * onSelectionChanged even when nothing was removed. If the uuid is listed, it merges the new
     * data into the existing row object and rebinds only that row.
     */
    public final void updateItem(ConversationInfoView item) {
        String uuid = item.getUuid();
        int index = 0;
        while (index < this.selectedItems.size()) {
            // keys sit at the even slots of the map's backing array
            if (TextUtils.equals(uuid, this.selectedItems.keyAt(index))) {
                ConversationInfoView removed = this.selectedItems.removeAt(index);
                if ((this.selectionListener != null) && (removed != null)) {
                    this.selectionListener.onItemRemoved(removed);
                }
            }
            index++;
        }
        if (this.selectionListener != null) {
            this.selectionListener.onSelectionChanged(new ArrayList<>(this.selectedItems.values()));
        }
        Integer position = this.selectedKeys.indexOf(item.getUuid());
        if ((position != null) && (position.intValue() != -1)) {
            ((ConversationInfoView) this.items.get(position)).mergeFrom(item);
            this.notifyItemChanged(position.intValue());
        }
        return;
    }

    /**
     * A null item does nothing. A checked uuid is unchecked; otherwise it is checked unless the
     * limit is reached. For example, with maxSelection 3 and three checked, a fourth tap only
     * shows the toast. onSelectionChanged runs only when the map changed, but the row is rebound
     * either way.
     */
    private void toggleSelection(int position, ConversationInfoView item) {
        if (item != null) {
            int changed = 0;
            if (this.selectedItems.containsKey(item.getUuid())) {
                this.selectedItems.remove(item.getUuid());
                if (this.selectionListener != null) {
                    this.selectionListener.onItemRemoved(item);
                }
                changed = 1;
            } else {
                if (this.selectedItems.size() >= this.maxSelection) {
                    // Duration 0 is Toast.LENGTH_SHORT, and the message is a resource string
                    // formatted with maxSelection.
                    Toast.makeText(this.mContext, String.format(this.mContext.getString(2131362187), Integer.valueOf(this.maxSelection)), 0).show();
                } else {
                    this.selectedItems.put(item.getUuid(), item);
                    if (this.selectionListener != null) {
                        this.selectionListener.onItemAdded(item);
                    }
                    changed = 1;
                }
            }
            if ((changed != 0) && (this.selectionListener != null)) {
                this.selectionListener.onSelectionChanged(new ArrayList<>(this.selectedItems.values()));
            }
            this.notifyItemChanged(position);
        }
        return;
    }

    /**
     * Holds the adapter's live list, not a copy, so its answers are valid only until replaceItems
     * clears that list.
     */
    static final class DiffCallback extends DiffUtil.Callback {
        private final ArrayList<ConversationInfoView> oldItems;
        private final List<ConversationInfoView> newItems;

        DiffCallback(ArrayList<ConversationInfoView> oldItems, List<ConversationInfoView> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        // size of the old list
        @Override
        public final int getOldListSize() {
            // A null list counts as empty.
            if (this.oldItems == null) {
                return 0;
            }
            return this.oldItems.size();
        }

        // size of the new list
        @Override
        public final int getNewListSize() {
            if (this.newItems == null) {
                return 0;
            }
            return this.newItems.size();
        }

        // same item when the uuids match
        @Override
        public final boolean areItemsTheSame(int oldPosition, int newPosition) {
            // Rows with matching uuids are paired, so a row whose data changed is reported as
            // changed rather than removed and reinserted.
            return TextUtils.equals(((ConversationInfoView) this.oldItems.get(oldPosition)).getUuid(), this.newItems.get(newPosition).getUuid());
        }

        // same contents when the items are equal
        @Override
        public final boolean areContentsTheSame(int oldPosition, int newPosition) {
            // Relies on ConversationInfoView.equals to decide whether a paired row needs
            // rebinding.
            return ((ConversationInfoView) this.oldItems.get(oldPosition)).equals((ConversationInfoView) this.newItems.get(newPosition));
        }
    }
}
