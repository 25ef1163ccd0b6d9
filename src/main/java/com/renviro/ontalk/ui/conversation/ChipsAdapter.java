/*
 * Holds the recipients picked so far as a strip of chips, each showing a title, an icon and a
 * cancel button. Two parallel lists are kept in step: items feeds the RecyclerView, and ids holds
 * each item's uuid at the same index so a position can be found by id. The owning fragment appends
 * to both lists directly. Removals go through removeChip, and saveState/restoreState carry both
 * lists across recreation. Icons are loaded with Glide through custom model loaders, and each
 * load's cache signature decides when an avatar is fetched again.
 */
package com.renviro.ontalk.ui.conversation;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.RecyclerViewAdapter;
import com.renviro.talk.R;

import java.util.ArrayList;
import java.util.UUID;

import app.core.AppComponent;
import app.core.AvatarKey;
import app.core.Audience;
import app.core.ChipClickListener;
import app.core.ContactApi;
import app.core.ConversationInfoView;
import app.core.ConversationRepository;
import app.core.ConversationSyncManager;
import app.core.DataLoaderFactory;
import app.core.Booking;
import app.core.ResourceLoaderFactory;
import app.core.RoomDetails;
import app.core.AccountManager;
import app.core.TrackableItem;
import app.core.VCardRepository;

import app.core.aoV;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

public final class ChipsAdapter extends RecyclerViewAdapter {
    /**
     * Uuid of each chip, index-aligned with items. Every add or remove must touch both lists at
     * the same position, or removeChip will take out the wrong row.
     */
    final ArrayList<String> ids = new ArrayList();
    public final ArrayList<RoomDetails> items = new ArrayList();
    /**
     * When true, bound chips hide their cancel button and removeChip ignores every request.
     */
    boolean readOnly = false;

    @aoV
    public Booking contactRepository;

    @aoV
    public VCardRepository contactProvider;

    @aoV
    public AccountManager injector;

    @aoV
    public ConversationRepository groupRepository;

    @aoV
    public ConversationSyncManager account;

    /**
     * Set on attach only when the context implements ChipListener, and cleared on detach.
     */
    private ChipListener listener;
    /**
     * Created on the first bind of a plain contact and reused afterwards. If creation throws, it
     * stays null and the next such bind tries again.
     */
    private ContactApi imageLoader;
    private ResourceLoaderFactory groupIcon;

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_text)
        TextView mName;
        @BindView(R.id.icon_view)
        ImageView mIcon;
        @BindView(R.id.cancel_button)
        ImageView mCancel;

        ViewHolder(View source) {
            super(source);
            ButterKnife.bind(this, source);
        }
    }

    public interface ChipListener {
        void onChipRemoved(String id);
    }

    /**
     * The adapter fills its own lists from the given one. The RoomDetails objects themselves are
     * shared with the caller.
     */
    ChipsAdapter(ArrayList<RoomDetails> items, boolean readOnly) {
        for (RoomDetails item : items) {
            ids.add(item.getUuid());
            this.items.add(item);
        }

        this.readOnly = readOnly;
    }

    ChipsAdapter(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attach(recyclerView.getContext(), recyclerView);
        // An activity that does not implement ChipListener gets no removal callbacks.
        if (mContext instanceof ChipListener) {
            listener = (ChipListener) mContext;
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        detach(recyclerView.getContext(), recyclerView);
        listener = null;
    }

    @Override
    public final Bundle saveState() {
        Bundle state = super.saveState();
        state.putParcelableArrayList("com.renviro.talk.states.ITEMS", items);
        state.putStringArrayList("com.renviro.talk.states.IDS", ids);
        return state;
    }

    @Override
    public final void restoreState(Bundle state) {
        super.restoreState(state);
        if (state == null) return;

        ArrayList<RoomDetails> items = state.getParcelableArrayList("com.renviro.talk.states.ITEMS");
        // Restored lists are appended to what the adapter already holds. ChipsFragment calls this
        // on a newly built, empty adapter, so the result matches the saved lists.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }

        ArrayList<String> ids = state.getStringArrayList("com.renviro.talk.states.IDS");
        if (ids != null && ids.size() > 0) {
            this.ids.addAll(ids);
        }
    }

    public final void removeChipAndNotify(String id) {
        removeChip(id);
        // The listener hears about id even when removeChip changed nothing, for example in
        // read-only mode or for an unknown id.
        if (listener != null) {
            listener.onChipRemoved(id);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_selected_contact_chip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void bindHolder(RecyclerView.ViewHolder holder, int position, final TrackableItem item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final RoomDetails contact = (RoomDetails) item;

        final String id = contact.getUuid();
        // Click handling is handed to a ChipClickListener built from this adapter and the chip's
        // uuid.
        viewHolder.itemView.setOnClickListener(new ChipClickListener(this, id));

        if (readOnly) {
            viewHolder.mCancel.setVisibility(View.GONE);
        }

        viewHolder.mName.setText(contact.getTitle());
        if (contact.getVisibility() == Audience.GROUP) {
            if (groupIcon == null) {
                groupIcon = new ResourceLoaderFactory(mContext, groupRepository);
            }

            // An empty sync id is passed as null rather than as an empty string.
            contactRepository.updateGroupTitle(id, !TextUtils.isEmpty(account.syncId) ?
                    account.syncId : null);
            // Without a topic a random key is used, so the icon is never taken from the cache
            Glide.with(mContext)
                .using(groupIcon)
                .load(id)
                .placeholder(R.drawable.design_placeholder)
                .error(R.drawable.design_placeholder)
                .signature(new AvatarKey(TextUtils.isEmpty(contact.getTopic()) ?
                    UUID.randomUUID().toString() : contact.getTopic()))
                .dontAnimate()
                .into(viewHolder.mIcon);
        } else if (contact.getVisibility() == Audience.BROADCAST) {
            ((DrawableTypeRequest) Glide.with(mContext)
                .from(String.class)
                .load(""))
                .placeholder(R.mipmap.ic_launcher)
                .dontAnimate()
                .into(viewHolder.mIcon);
        } else {
            if (imageLoader == null) {
                try {
                    imageLoader = injector.createSsoApi(ContactApi.class);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            ConversationInfoView info = contact.getConversation();
            // Without conversation info no signature is set, so Glide caches the avatar under the
            // uuid alone.
            if (info == null) {
                Glide.with(mContext)
                    .using(new DataLoaderFactory(mContext, contactProvider, imageLoader))
                    .load(id)
                    .placeholder(R.drawable.design_contact_placeholder)
                    .dontAnimate()
                    .into(viewHolder.mIcon);
            } else {
                // With conversation info, the signature is the sync id followed by the last
                // sender: "s1" and "u7" give "s1u7". An empty sync id becomes null and
                // concatenates as "null", giving "nullu7". An empty last sender falls back to a
                // random key, so the avatar is reloaded on each bind.
                Glide.with(mContext)
                    .using(new DataLoaderFactory(mContext, contactProvider, imageLoader))
                    .load(id)
                    .signature(new AvatarKey(TextUtils.isEmpty(info.getLastSender()) ?
                        UUID.randomUUID().toString() : (!TextUtils.isEmpty(account.syncId) ?
                            account.syncId : null) + info.getLastSender()))
                    .placeholder(R.drawable.design_contact_placeholder)
                    .dontAnimate()
                    .into(viewHolder.mIcon);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final TrackableItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Finds id's index in ids, removes the entry at that index from items and the id from ids,
     * then notifies that single position. Example: ids [a, b, c] and id b give position 1; the
     * second item is removed and row 1 animates out.
     */
    public final void removeChip(String id) {
        if (readOnly) return;

        if (!TextUtils.isEmpty(id) && ids.contains(id)) {
            int position = ids.indexOf(id);

            items.remove(position);
            ids.remove(id);
            notifyItemRemoved(position);
        }
    }
}
