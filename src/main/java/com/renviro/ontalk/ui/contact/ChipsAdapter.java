package com.renviro.ontalk.ui.contact;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.UUID;

import app.core.ConversationInfoView;
import app.core.TrackableItem;
import app.core.AvatarKey;
import app.core.ConversationSyncManager;
import app.core.VCardRepository;
import app.core.ChipClickListener;
import app.core.Injected;
import app.core.AccountManager;
import app.core.DataLoaderFactory;
import app.core.ContactApi;
import app.core.AppComponent;
import com.bumptech.glide.Glide;

/**
 * A RecyclerView adapter that shows the contacts currently selected as chips, one row per
 * ConversationInfoView. It keeps two parallel lists: UUIDs and the items themselves. ChipsFragment
 * appends to both through addChip, and removeItem deletes the same index from each. Rows bind a
 * name and a Glide-loaded avatar, and clicking a row hands the item to ChipClickListener. When the
 * context implements ChipSelectionListener, deselectItem reports removals to it. saveState and
 * restoreState carry both lists across recreation.
 */
public final class ChipsAdapter extends RecyclerViewAdapter {

    /* package */ final ArrayList<String> selectedJids = new ArrayList<>();

    /* package */ final ArrayList selectedItems = new ArrayList();

    /**
     * Set only while attached, and only when the attaching context implements the interface;
     * otherwise null, and removals are not reported.
     */
    private ChipSelectionListener selectionListener;

    /**
     * Created lazily on the first bind and reused for every later avatar load.
     */
    private ContactApi avatarConfig;

    @Injected public ConversationSyncManager prefixProvider;

    @Injected public VCardRepository imageLoader;

    @Injected public AccountManager injector;

    /* package */ ChipsAdapter() {
    }

    @Override
    public void inject(AppComponent visitor) {
        visitor.inject(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView parent) {
        super.onAttachedToRecyclerView(parent);
        attach(parent.getContext(), parent);

        // The listener is taken from the context rather than passed in, so a host that does not
        // implement ChipSelectionListener is simply not notified.
        if (mContext instanceof ChipSelectionListener) selectionListener = (ChipSelectionListener) mContext;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        detach(recyclerView.getContext(), recyclerView);

        // Cleared on detach so the adapter no longer references the host context's listener.
        selectionListener = null;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(2130968731, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int position, final TrackableItem item) {
        ViewHolder itemHolder = (ViewHolder) holder;
        // Every item in this adapter is assumed to be a ConversationInfoView; other TrackableItem
        // types would fail this cast.
        ConversationInfoView data = (ConversationInfoView) item;

        itemHolder.itemView.setOnClickListener(new ChipClickListener(ChipsAdapter.this, data));
        itemHolder.mContactName.setText(data.getTitle());

        // If createSsoApi throws, avatarConfig stays null, so creation is tried again on the next
        // bind and this load passes null to DataLoaderFactory.
        if (avatarConfig == null) {
            try {
                avatarConfig = injector.createSsoApi(ContactApi.class);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // load the contact avatar
        Glide.with(mContext)
                .using(new DataLoaderFactory(mContext, imageLoader, avatarConfig))
                .load(data.getUuid())
                .placeholder(2130837717)
                .signature(new AvatarKey(TextUtils.isEmpty(data.getLastSender()) ? UUID.randomUUID().toString() : (!TextUtils.isEmpty(prefixProvider.syncId) ? prefixProvider.syncId : null) + data.getLastSender()))
                .dontAnimate()
                .into(itemHolder.mContactIcon);
    }

    @Override
    public TrackableItem getItem(int position) {
        // The position indexes selectedItems directly, so it must be below getItemCount.
        return (ConversationInfoView) selectedItems.get(position);
    }

    @Override
    public int getItemCount() {
        return selectedItems.size();
    }

    public void removeItem(ConversationInfoView data) {
        // Only the first entry with this UUID is removed. Its index in selectedJids is also its
        // index in selectedItems, because both lists are appended and removed together. An unknown
        // UUID leaves both lists unchanged.
        if (selectedJids.contains(data.getUuid())) {
            int index = selectedJids.indexOf(data.getUuid());
            selectedItems.remove(index);
            selectedJids.remove(data.getUuid());
            notifyItemRemoved(index);
        }
    }

    public void deselectItem(ConversationInfoView data) {
        removeItem(data);

        // Unlike removeItem, this also reports the removal to the host, if it implements the
        // listener.
        if (selectionListener != null) selectionListener.onChipRemoved(data);
    }

    @Override
    public Bundle saveState() {
        Bundle state = super.saveState();
        // A copy of the items is saved under the selected-items key; the UUID list is saved under
        // a second key, so the two stay aligned.
        state.putParcelableArrayList("com.renviro.talk.states.STATE_SELECTED", new ArrayList(selectedItems));
        state.putStringArrayList("com.renviro.talk.states.STATE_JID_MAP", selectedJids);

        return state;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState == null) return;

        ArrayList<Parcelable> storedData = savedInstanceState.getParcelableArrayList("com.renviro.talk.states.STATE_SELECTED");
        // Both restores append rather than replace, so this expects empty lists, as on a freshly
        // constructed adapter.
        if (storedData != null && storedData.size() > 0) selectedItems.addAll(storedData);

        selectedJids.addAll(savedInstanceState.getStringArrayList("com.renviro.talk.states.STATE_JID_MAP"));
    }

    /**
     * Listener notified when a chip is removed.
     */
    public interface ChipSelectionListener {

        void onChipRemoved(ConversationInfoView data);
    }

    /**
     * View holder for the RecyclerViewAdapter
     */
    /* package */ static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_name)
        /* package */ TextView mContactName;

        @BindView(R.id.contact_icon)
        /* package */ ImageView mContactIcon;

        /**
         * Initialize a ViewHolder
         *
         * @param itemView The inflated view.
         */
        /* package */ ViewHolder(View itemView) {
            super(itemView);
            // Butter Knife fills mContactName and mContactIcon from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
