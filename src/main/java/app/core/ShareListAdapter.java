/*
 * RecyclerView adapter for the share list, binding rows that are either RoomDetails or
 * ConversationInfoView items, each with a checkbox, avatar, title, subtitle and timestamp.
 * Selection state is read from selectedItems, keyed by item UUID. Taps on the row or checkbox go
 * through per-row listeners to the SelectionListener, which is taken from the context in
 * onAttachedToRecyclerView. setItems replaces the backing list under lock and refreshes every row.
 * Avatars load through Glide with lazily created loaders and a signature key that decides when a
 * cached image can be reused.
 */
package app.core;

import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renviro.common.widget.RecyclerViewAdapter;
import com.renviro.ontalk.ui.BaseViewHolder;
import com.renviro.talk.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import javax.inject.Inject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;

/**
 * {@link RecyclerView.Adapter} that manages a list of {@link TrackableItem}s.
 */

public final class ShareListAdapter extends RecyclerViewAdapter {
    @Inject
    Booking avatarCache;
    @Inject
    ConversationSyncManager avatarConfig;
    @Inject
    ConversationRepository contactStore;
    @Inject
    AccountManager imageLoader;
    /**
     * Guards replacement of items in setItems; getItem and getItemCount read the list without
     * taking it.
     */
    final Object lock = new Object();
    @Inject
    VCardRepository thumbnailCache;
    /**
     * When false, rows get a fixed icon instead of loading avatars through Glide.
     */
    boolean showAvatars;
    /**
     * Keys are item UUIDs; this class only tests membership and never adds or removes entries, so
     * checkbox state follows whatever other code writes here.
     */
    final HashMap selectedItems = new HashMap<>();
    /**
     * Created on the first avatar bind through imageLoader.createSsoApi; it stays null if that
     * call throws, so creation is retried on the next bind.
     */
    private ContactApi requestOptions;
    /**
     * Group avatar loader, created once on the first group row bound with avatars on.
     */
    private ResourceLoaderFactory avatarLoader;
    private final ArrayList<TrackableItem> items = new ArrayList<>();
    /**
     * Cached theme textColorPrimary; 0 means it has not been resolved yet.
     */
    private int primaryTextColor;
    /**
     * Set only when the context implements SelectionListener; while it is null, taps change
     * nothing.
     */
    private SelectionListener selectionListener;

    @Override
    public final RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = mInflater.inflate(R.layout.content_list_item, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public final void bindHolder(RecyclerView.ViewHolder holder, int position, TrackableItem item) {
        BaseViewHolder holder2 = (BaseViewHolder) holder;

        holder2.mCheckBox.setVisibility(View.VISIBLE);
        // Checkbox state is recomputed from selectedItems on every bind, so a recycled row does
        // not keep the previous item's check.
        holder2.mCheckBox.setChecked(selectedItems.containsKey(item.getUuid()));
        // Fresh listeners on each bind capture the current item, so a recycled view acts on the
        // item it now shows.
        holder2.mCheckBox.setOnClickListener(new CheckBoxClickListener(this, item, position));
        holder2.itemView.setOnClickListener(new ItemClickListener4(this, item, position));


        if (item instanceof RoomDetails) {
            final RoomDetails details = (RoomDetails) item;
            String id = details.getUuid();

            // Group avatar: group images, or use default icon
            if (showAvatars) {
                // Group rooms call avatarCache.updateGroupTitle with the id and syncId (null when
                // syncId is empty), then load the id through the group avatar loader, with the
                // people icon as placeholder and error image.
                if (details.getVisibility() == Audience.GROUP) {
                    if (avatarLoader == null) {
                        avatarLoader = new ResourceLoaderFactory(mContext, contactStore);
                    }
                    avatarCache.updateGroupTitle(id, !TextUtils.isEmpty(avatarConfig.syncId) ?
                                                         avatarConfig.syncId : null);
                    DrawableRequestBuilder r = Glide.with(mContext)
                                                       .using(avatarLoader)
                                                       .load(id)
                                                       .placeholder(R.drawable.ic_people)
                                                       .error(R.drawable.ic_people);
                    // The signature is part of Glide's cache key: the same topic reuses a cached
                    // avatar, a changed topic reloads, and an empty topic gets a random UUID, so
                    // the image is fetched fresh on every bind.
                    String topic = TextUtils.isEmpty(details.getTopic()) ?
                                           UUID.randomUUID().toString() : details.getTopic();
                    r.signature(new AvatarKey(topic))
                            .centerCrop()
                            .into(holder2.mItemIcon);
                } else {
                    if (requestOptions == null) {
                        // Any failure is swallowed; requestOptions stays null and the loaders
                        // below are built with null.
                        try {
                            requestOptions = imageLoader.createSsoApi(ContactApi.class);
                        } catch (Exception e) {
                            // Ignored
                        }
                    }

                    ConversationInfoView info2 = details.getConversation();
                    // Without a conversation, the row's own id feeds the signature; with one, the
                    // last sender does.
                    if (null == info2) {
                        // When JidUtils.extractNumber finds nothing in the id, an empty-string
                        // load with the launcher icon as placeholder is used instead of a contact
                        // fetch.
                        if (TextUtils.isEmpty(JidUtils.extractNumber(id))) {
                            Glide.with(mContext)
                                    .from(String.class)
                                    .load("")
                                    .placeholder(R.mipmap.ic_launcher)
                                    .centerCrop()
                                    .into(holder2.mItemIcon);
                        } else {
                            DrawableRequestBuilder r = Glide.with(mContext)
                                    .using(new DataLoaderFactory(mContext, thumbnailCache,
                                                                         requestOptions))
                                    .load(id);
                            // The key is syncId followed by the id, so a change to either yields a
                            // new cache key; an empty id gets a random UUID.
                            String sig = TextUtils.isEmpty(id) ?
                                                 UUID.randomUUID().toString() :
                                                 (!TextUtils.isEmpty(avatarConfig.syncId) ?
                                                          avatarConfig.syncId : null) + id;
                            r.signature(new AvatarKey(sig))
                                    .placeholder(R.drawable.ic_contacts)
                                    .centerCrop()
                                    .into(holder2.mItemIcon);
                        }
                    } else {

                        if (TextUtils.isEmpty(JidUtils.extractNumber(id))) {
                            Glide.with(mContext)
                                    .from(String.class)
                                    .load("")
                                    .placeholder(R.mipmap.ic_launcher)
                                    .centerCrop()
                                    .into(holder2.mItemIcon);
                        } else {
                            DrawableRequestBuilder r = Glide.with(mContext)
                                    .using(new DataLoaderFactory(mContext, thumbnailCache, requestOptions))
                                    .load(id);
                            // Here the key follows the conversation's last sender, so a new last
                            // sender forces the avatar to reload.
                            String sig = TextUtils.isEmpty(info2.getLastSender()) ?
                                                 UUID.randomUUID().toString() :
                                                 (!TextUtils.isEmpty(avatarConfig.syncId) ?
                                                          avatarConfig.syncId : null) + info2.getLastSender();
                            r.signature(new AvatarKey(sig))
                                    .placeholder(R.drawable.ic_contacts)
                                    .centerCrop()
                                    .into(holder2.mItemIcon);
                        }
                    }
                }
            } else {
                // With avatars off, private rooms show the contacts icon and every other
                // visibility the people icon.
                boolean isPrivate = details.getVisibility() == Audience.PRIVATE;
                holder2.mItemIcon.setImageResource(isPrivate ?
                                                           R.drawable.ic_contacts : R.drawable.ic_people);
            }

            // Group title
            String customName = details.getTitle();
            // A missing title shows group_unknown in the secondary text colour.
            if (TextUtils.isEmpty(customName)) {
                holder2.mItemTitle.setText(R.string.group_unknown);
                holder2.mItemTitle.setTextColor(ColorResolver.resolve(mContext,
                                                                      R.color.content_secondary_text));
            } else {
                holder2.mItemTitle.setText(customName);
            }

            // Group description: shown for private chats only
            if (details.getVisibility() == Audience.PRIVATE && details.getConversation() != null) {
                ConversationInfoView info = details.getConversation();
                String msg = info.getDescription();
                holder2.mItemSubTitle.setText(msg);
            } else {
                holder2.mItemSubTitle.setText(null);
            }

            // Joined at
            long joinedAt = details.getJoinedAt();
            CharSequence timestamp;
            // Today's joins show a short time, the previous day shows the yesterday string, and
            // anything older an abbreviated date.
            if (DateUtils.isToday(joinedAt)) {
                timestamp = DateUtils.formatSameDayTime(joinedAt,
                                                        System.currentTimeMillis(),
                                                        DateFormat.SHORT,
                                                        DateFormat.SHORT);
            } else {
                // Adding one day tests for yesterday: a join at 22:00 yesterday plus 24 hours
                // lands at 22:00 today, so isToday is true.
                if (DateUtils.isToday(new Date(joinedAt).getTime() + DateUtils.DAY_IN_MILLIS)) {
                    timestamp = mContext.getString(R.string.yesterday);
                } else {
                    timestamp = DateUtils.formatDateTime(mContext,
                                                         joinedAt,
                                                         DateUtils.FORMAT_ABBREV_ALL);
                }
            }
            holder2.mTimestamp.setText(timestamp);

        } else if (item instanceof ConversationInfoView) {
            ConversationInfoView conversation = (ConversationInfoView) item;
            // Resolved once from the theme on first use; the TypedArray must be recycled after it
            // is read.
            if (primaryTextColor == 0) {
                TypedArray a = mContext.getTheme().obtainStyledAttributes(
                        new int[]{android.R.attr.textColorPrimary});
                primaryTextColor = ColorResolver.resolve(mContext, a.getResourceId(0, 0));
                a.recycle();
            }
            // Pinned or archived conversations use the primary colour, others the secondary one.
            holder2.mItemTitle.setTextColor(conversation.isPinned() || conversation.isArchived() ?
                                                    primaryTextColor :
                                                    ColorResolver.resolve(mContext,
                                                                          R.color.content_secondary_text));
            String title = TextUtils.isEmpty(conversation.getTitle()) ?
                                   mContext.getString(R.string.group_unknown) : conversation.getTitle();
            // Archived replaces any title, including the unknown fallback.
            if (conversation.isArchived()) {
                title = mContext.getString(R.string.renamed_archived_conversation);
            }
            holder2.mItemTitle.setText(title);

            holder2.mItemSubTitle.setText(conversation.getDescription());

            // Conversation avatar
            if (showAvatars) {
                if (requestOptions == null) {
                    try {
                        requestOptions = imageLoader.createSsoApi(ContactApi.class);
                    } catch (Exception e) {
                        // Ignored
                    }
                }

                // Muted conversations show the launcher icon and start no image load.
                if (conversation.isMuted()) {
                    holder2.mItemIcon.setImageResource(R.mipmap.ic_launcher);

                } else {
                    DrawableRequestBuilder r = Glide.with(mContext)
                                                       .using(new DataLoaderFactory(mContext, thumbnailCache,
                                                                                            requestOptions)
                                                       )
                                                       .load(conversation.getUuid())
                                                       .placeholder(R.drawable.ic_contacts)
                                                       .error(R.drawable.ic_contacts);
                    // Same key scheme as room rows: syncId plus the last sender, or a random UUID
                    // when there is no last sender.
                    String sig = TextUtils.isEmpty(conversation.getLastSender()) ?
                                         UUID.randomUUID().toString() :
                                         (!TextUtils.isEmpty(avatarConfig.syncId) ?
                                                  avatarConfig.syncId : null) + conversation.getLastSender();
                    r.signature(new AvatarKey(sig))
                            .centerCrop()
                            .into(holder2.mItemIcon);
                }
            } else {
                holder2.mItemIcon.setImageResource(R.drawable.ic_contacts);
            }
            // Conversation rows have no timestamp; clearing it stops a recycled row from showing a
            // room's joined time.
            holder2.mTimestamp.setText(null);
        }
    }

    ShareListAdapter() {
    }

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The selection listener is resolved after super and attach, again on each attach.
        attach(recyclerView.getContext(), recyclerView);

        // Resolve selection listener
        if (mContext instanceof SelectionListener) {
            selectionListener = (SelectionListener) mContext;
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        detach(recyclerView.getContext(), recyclerView);
    }

    final void onCheckBoxClick(TrackableItem item, View v) {
        // Reacts only when the view is a CheckBox and a listener exists; it reads membership in
        // selectedItems, not the checkbox's own checked state.
        if (v instanceof CheckBox && selectionListener != null) {
            if (this.selectedItems.containsKey(item.getUuid())) {
                selectionListener.onItemRemoved(item);
            } else {
                selectionListener.onItemSelected(item);
            }
        }
    }

    /**
     * Same decision as onCheckBoxClick without the view check: an item already in selectedItems is
     * reported removed, otherwise selected.
     */
    final void toggleSelection(TrackableItem item) {
        if (selectionListener != null) {
            if (this.selectedItems.containsKey(item.getUuid())) {
                selectionListener.onItemRemoved(item);
            } else {
                selectionListener.onItemSelected(item);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final TrackableItem getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Copies the given list under lock; null or empty input leaves the adapter empty.
     * notifyDataSetChanged runs after the lock is released and redraws every row.
     */
    final void setItems(List<? extends TrackableItem> items) {
        synchronized (lock) {
            this.items.clear();
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Implemented by the hosting context; the adapter calls these rather than editing
     * selectedItems itself.
     */
    public interface SelectionListener {
        void onItemSelected(TrackableItem item);
        void onItemRemoved(TrackableItem item);
    }
}
