/*
 * Binds conversation rows from a database cursor into a RecyclerView list. getRow moves the cursor
 * to a position and builds a row object, and bindHolder fills that row's title, time, delivery
 * badge, subtitle, unread count, selection checkbox and avatar. Selection is kept as a map keyed
 * by conversation UUID. bindHolder, toggleSelection and the save/restore pair all share that map,
 * and maxSelection caps its size. Theme colors and badge drawables are created on first bind and
 * reused afterwards. inject should run before any bind, because bindHolder reads the injected
 * fields without null checks.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renviro.common.widget.CursorRecyclerViewAdapter;
import com.renviro.common.widget.TextShapeDrawable;
import com.renviro.ontalk.ui.BaseViewHolder;
import com.renviro.talk.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import com.bumptech.glide.Glide;

public final class ConversationAdapter2 extends CursorRecyclerViewAdapter {

    /**
     * Bundle key under which the selected conversation UUIDs are saved and restored.
     */
    private final static String STATE_SELECTED = "com.renviro.talk.states.STATE_SELECTED";
    /**
     * Maps each selected conversation UUID to the adapter position it had when selected. This
     * class only ever reads the keys and the size.
     */
    private final android.support.v4.util.ArrayMap<String, Integer> selectedKeys = new android.support.v4.util.ArrayMap<>();
    @aoV
    ConversationRepository avatarResolver;
    @aoV
    VCardRepository loader;
    @aoV
    Booking avatarManager;
    @aoV
    ConversationSyncManager account;
    @aoV
    AccountManager registry;
    @aoV
    AppComponent session;
    /**
     * Upper bound on selected rows. At its default of 0, toggleSelection refuses every new
     * selection and shows the limit toast.
     */
    int maxSelection;
    /**
     * When true, rows show a checkbox, lose long-click, and clicks toggle selection instead of
     * reaching the superclass handler.
     */
    boolean selectionMode;
    /**
     * Lazily built, tinted badge drawables, created once on first bind and shared by every row.
     */
    private Drawable pendingBadge, incomingBadge, sentBadge, receivedBadge, failedBadge, imageBadge,
            videoBadge, audioBadge, pdfBadge, fileBadge, missedCallBadge, endedCallBadge, readBadge;
    /**
     * Resolved on first bind. A value of 0 marks "not resolved yet".
     */
    private int primaryTextColor, secondaryTextColor;
    /**
     * Lazily created through registry for direct-chat avatars. It stays null if creation throws.
     */
    private ContactApi imageConfig;
    private ResourceLoaderFactory defaultAvatar;
    /**
     * Set only when the attaching context implements ListHost. It is cleared on detach.
     */
    private ListHost host;

    ConversationAdapter2() {
    }

    @Override
    public void inject(AppComponent visitor) {
        // Fills the annotated fields such as session, account and avatarManager, which bindHolder
        // dereferences directly.
        visitor.inject(this);
    }

    @Override
    public void attach(Context context, RecyclerView rv) {
        super.attach(context, rv);

        // Contexts that are not a ListHost leave host null, and the host-guarded branches then do
        // nothing.
        if (context instanceof ListHost) {
            this.host = (ListHost) context;
        }
    }

    @Override
    public void detach(Context context, RecyclerView rv) {
        super.detach(context, rv);

        // Dropping the host on detach keeps the adapter from holding the detached context.
        this.host = null;
    }

    @Override
    public Bundle saveState() {
        // The superclass bundle is extended rather than replaced, so its own state survives
        // alongside the selection.
        Bundle bundle = super.saveState();

        ArrayList<String> selected = new ArrayList<>();
        // keys sit at the even slots of the map's backing array
        for (int i = 0, l = this.selectedKeys.size(); i < l; i++) {
            selected.add(selectedKeys.keyAt(i));
        }

        // Only the UUIDs are saved. The positions stored as map values are not kept.
        bundle.putStringArrayList(STATE_SELECTED, selected);

        return bundle;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Restored entries are merged into the current map; nothing is cleared first.
        super.restoreState(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        ArrayList<String> selected = savedInstanceState.getStringArrayList(STATE_SELECTED);

        if (selected != null && selected.size() > 0) {
            for (String s : selected) {
                // Integer.MIN_VALUE takes the place of a real position. Binding only checks key
                // presence, so the checkboxes still come back checked.
                this.selectedKeys.put(s, Integer.MIN_VALUE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to parent; RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.item_conversation, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int position, TrackableItem listItem) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        RoomDetails chatGroup = (RoomDetails) listItem;

        // Colors are resolved once from the theme: primary from textColorPrimary, secondary from a
        // fixed color resource. The TypedArray is recycled after reading.
        if (primaryTextColor == 0 || secondaryTextColor == 0) {
            TypedArray ta = mContext.getTheme().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
            primaryTextColor = ColorResolver.getColor(mContext, ta.getResourceId(0, 0));
            secondaryTextColor = ColorResolver.getColor(mContext, R.color.toolbar_icon_dark);
            ta.recycle();
        }

        // Long-press is turned off while selecting so it can't start selection again.
        vh.itemView.setLongClickable(!selectionMode);

        int accentColor = ColorResolver.getColor(mContext, R.color.tb_accent);

        // Title choice: broadcast rooms get a fixed title in primary color, empty titles get a
        // generic contact name in accent color, and anything else shows as is.
        String itemTitle = chatGroup.getTitle();
        if (chatGroup.getVisibility() == Audience.BROADCAST) {
            vh.mItemTitle.setText(R.string.talk_generic_title_broadcast_room);
            vh.mItemTitle.setTextColor(primaryTextColor);
        } else if (TextUtils.isEmpty(itemTitle)) {
            vh.mItemTitle.setText(R.string.talk_generic_contact_name);
            vh.mItemTitle.setTextColor(accentColor);
        } else {
            vh.mItemTitle.setText(itemTitle);
            vh.mItemTitle.setTextColor(primaryTextColor);
        }

        MediaEntry attachment = chatGroup.getAttachment();

        boolean hasMessage = attachment != null;

        long itemTimestamp;
        // The attachment's getSize value is used as the time. If there is no attachment, or that
        // value is 0, the conversation's own timestamp is used instead.
        if (!hasMessage || (itemTimestamp = attachment.getSize()) == 0L) {
            itemTimestamp = chatGroup.getTimestamp();
        }

        CharSequence timeOfDay;
        // Today shows a short time. Otherwise, if adding one day lands on today, it shows
        // "yesterday": 23:00 on the previous day plus 24h is 23:00 today, so it matches. Older
        // times show an abbreviated date.
        if (DateUtils.isToday(itemTimestamp)) {
            timeOfDay = DateUtils.formatSameDayTime(itemTimestamp, System.currentTimeMillis(), DateFormat.SHORT, DateFormat.SHORT);
        } else if (DateUtils.isToday(new Date(itemTimestamp).getTime() + DateUtils.DAY_IN_MILLIS)) {
            timeOfDay = mContext.getString(R.string.talk_generic_yesterday);
        } else {
            timeOfDay = DateUtils.formatDateTime(mContext, itemTimestamp, DateUtils.FORMAT_ABBREV_ALL);
        }

        vh.mTimestamp.setText(timeOfDay);

        // Message and member counts are added together. For example, 3 + 2 = 5, which turns the
        // time green and is drawn in the round badge further down.
        int unreadCount = chatGroup.getMessageCount() + chatGroup.getMemberCount();
        if (unreadCount > 0) {
            vh.mTimestamp.setTextColor(ColorResolver.getColor(mContext, R.color.tb_green_a700));
        } else {
            vh.mTimestamp.setTextColor(secondaryTextColor);
        }

        // Each badge is mutated before tinting so the tint doesn't change the shared drawable
        // state loaded from resources.
        if (incomingBadge == null) {
            incomingBadge = DrawableTint.wrap(ColorResolver.getDrawable(mContext, R.drawable.ic_warning_circle_outline_24dp).mutate());
            DrawableTint.setTint(incomingBadge, accentColor);
        }

        if (pendingBadge == null) {
            pendingBadge = DrawableTint.wrap(ColorResolver.getDrawable(mContext, R.drawable.ic_access_time_24dp).mutate());
            DrawableTint.setTint(pendingBadge, ColorResolver.getColor(mContext, R.color.tb_light_gray));
        }

        if (sentBadge == null) {
            sentBadge = DrawableTint.wrap(ColorResolver.getDrawable(mContext, R.drawable.ic_done_24dp).mutate());
        }

        if (receivedBadge == null) {
            receivedBadge = DrawableTint.wrap(ColorResolver.getDrawable(mContext, R.drawable.ic_done_all_24dp).mutate());
        }

        if (readBadge == null) {
            readBadge = DrawableTint.wrap(ColorResolver.getDrawable(mContext, R.drawable.ic_done_all_highlight_24dp).mutate());
        }

        if (failedBadge == null) {
            failedBadge = DrawableTint.wrap(ColorResolver.getDrawable(mContext, R.drawable.ic_error_outline_24dp).mutate());
            DrawableTint.setTint(failedBadge, accentColor);
        }

        if (imageBadge == null) {
            imageBadge = DrawableTint.wrap(ColorResolver.getDrawable(mContext, R.drawable.ic_photo_24dp).mutate());
            DrawableTint.setTint(imageBadge, ColorResolver.getColor(mContext, R.color.tb_light_gray));
        }

        if (videoBadge == null) {
            videoBadge = DrawableTint.wrap(ColorResolver.getDrawable(mContext, R.drawable.ic_movie_24dp).mutate());
            DrawableTint.setTint(videoBadge, ColorResolver.getColor(mContext, R.color.tb_light_gray));
        }

        if (audioBadge == null) {
            audioBadge = DrawableTint.wrap(ColorResolver.getDrawable(mContext, R.drawable.ic_library_music_24dp).mutate());
            DrawableTint.setTint(audioBadge, ColorResolver.getColor(mContext, R.color.tb_light_gray));
        }

        if (pdfBadge == null) {
            pdfBadge = DrawableTint.wrap(ColorResolver.getDrawable(mContext, R.drawable.ic_picture_as_pdf_24dp).mutate());
            DrawableTint.setTint(pdfBadge, ColorResolver.getColor(mContext, R.color.tb_light_gray));
        }

        if (fileBadge == null) {
            fileBadge = DrawableTint.wrap(ColorResolver.getDrawable(mContext, R.drawable.ic_library_books_24dp).mutate());
            DrawableTint.setTint(fileBadge, ColorResolver.getColor(mContext, R.color.tb_light_gray));
        }

        // Also creates the missed-call badge. Both call badges are then reused by the call-end
        // cases in the subtitle switch.
        if (endedCallBadge == null) {
            missedCallBadge = DrawableTint.wrap(ColorResolver.getDrawable(mContext, R.drawable.ic_call_missed_24dp).mutate());
            DrawableTint.setTint(missedCallBadge, ColorResolver.getColor(mContext, R.color.tb_accent));
        }

        if (endedCallBadge == null) {
            endedCallBadge = DrawableTint.wrap(ColorResolver.getDrawable(mContext, R.drawable.ic_call_made_24dp).mutate());
            DrawableTint.setTint(endedCallBadge, ColorResolver.getColor(mContext, R.color.tb_green_300));
        }

        // The badge is made visible first and hidden only in the last branch, so a recycled row
        // never keeps an old visibility.
        vh.mGenericBadge.setVisibility(View.VISIBLE);
        // The incoming warning shows only for a locked incoming message that is not yet READ and
        // is not a screenshot event.
        if (hasMessage && attachment.isLocked() && attachment.getLocation() == MessageDirection.INCOMING
                && attachment.getSharing() != ChatEventType.MEDIA_SCREEN_SHOOT_TAKEN
                && attachment.getMetadata() != DeliveryState.READ) {
            vh.mGenericBadge.setImageDrawable(incomingBadge);
        } else if (hasMessage && attachment.getLocation() == MessageDirection.OUTGOING) {
            switch (attachment.getMetadata()) {
                case PENDING:
                    vh.mGenericBadge.setImageDrawable(pendingBadge);
                    break;
                case SENT:
                    vh.mGenericBadge.setImageDrawable(sentBadge);
                    break;
                case RECEIVED:
                    vh.mGenericBadge.setImageDrawable(receivedBadge);
                    break;
                case READ:
                    vh.mGenericBadge.setImageDrawable(readBadge);
                    break;
                case FAILED:
                    vh.mGenericBadge.setImageDrawable(failedBadge);
                    break;
                // NONE clears the image but leaves the badge view visible, which keeps its layout
                // space.
                case NONE:
                    vh.mGenericBadge.setImageDrawable(null);
                    break;
            }
        } else {
            vh.mGenericBadge.setVisibility(View.GONE);
        }

        // Without an attachment the body is empty, and every fallback branch below then shows an
        // empty subtitle.
        String body = hasMessage ? attachment.getTitle() : "";

        if (!TextUtils.isEmpty(body)) {
            // Caps the preview at 100 characters; a 250-character body shows its first 100.
            if (body.length() > 100) {
                body = body.substring(0, 100);
            }
        }

        // Media badge and subtitle icon are reset here because recycled holders may still carry
        // them from another row.
        vh.mMediaBadge.setVisibility(View.GONE);
        Drawable itemSubTitleIcon = null;

        // Subtitle priority: a positive getCreatedAt first (typing text, or empty when the feature
        // flag is off), then a positive getDuration (read time), then positive flags (sent), then
        // the message type.
        if (hasMessage) {
            if (attachment.getCreatedAt() > 0) {
                if (!session.config.features.typingIndicator) {
                    vh.mItemSubTitle.setText(null);
                } else {
                    vh.mItemSubTitle.setText(mContext.getString(R.string.tg_keyword_typing));
                }
            } else if (attachment.getDuration() > 0) {
                String readLabel = DateUtils.formatDateTime(mContext, attachment.getDuration(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                vh.mItemSubTitle.setText(String.format(mContext.getString(R.string.talk_generic_message_read_formatter), readLabel));
            } else if (attachment.getFlags() > 0) {
                vh.mItemSubTitle.setText(mContext.getString(R.string.talk_generic_message_sent_message));
            } else if (attachment.getDownloadInfo() == MessageType.MEDIA) {
                String mediaSubtitle;
                MediaTypes.MediaType mediaTypes = attachment.getTransfer().getStatus();
                switch (mediaTypes) {
                    case IMAGE:
                        mediaSubtitle = mContext.getString(R.string.talk_generic_message_image);
                        vh.mMediaBadge.setImageDrawable(imageBadge);
                        break;
                    case IMAGE_GIF:
                        mediaSubtitle = "GIF";
                        vh.mMediaBadge.setImageDrawable(imageBadge);
                        break;
                    case VIDEO:
                        mediaSubtitle = mContext.getString(R.string.talk_generic_message_video);
                        vh.mMediaBadge.setImageDrawable(videoBadge);
                        break;
                    case AUDIO:
                        mediaSubtitle = mContext.getString(R.string.talk_generic_message_audio);
                        vh.mMediaBadge.setImageDrawable(audioBadge);
                        break;
                    case PDF:
                        mediaSubtitle = mContext.getString(R.string.talk_generic_message_document);
                        vh.mMediaBadge.setImageDrawable(pdfBadge);
                        break;
                    default:
                        mediaSubtitle = mContext.getString(R.string.talk_generic_message_file);
                        vh.mMediaBadge.setImageDrawable(fileBadge);
                        break;
                }

                // A non-empty checksum on the transfer replaces the type label as the subtitle
                // text.
                if (!TextUtils.isEmpty(attachment.getTransfer().getChecksum())) {
                    mediaSubtitle = attachment.getTransfer().getChecksum();
                }

                vh.mMediaBadge.setVisibility(View.VISIBLE);
                vh.mItemSubTitle.setText(mediaSubtitle);
            } else if (attachment.getDownloadInfo() == MessageType.CALL_INCOMING_MISSED) {
                // The missed-call text is formatted with the conversation title, which may be
                // empty for untitled rows.
                String callTitle = String.format(mContext.getString(R.string.talk_generic_message_call_missed), itemTitle);
                vh.mItemSubTitle.setText(callTitle);
            } else if (attachment.getDownloadInfo() == MessageType.CALL_OUTGOING_CANCELLED) {
                vh.mItemSubTitle.setText(mContext.getString(R.string.talk_generic_message_call_cancelled));
            } else if (attachment.getDownloadInfo() == MessageType.CALL_INCOMING) {
                vh.mItemSubTitle.setText(mContext.getString(R.string.talk_generic_message_call_incoming));
            } else if (attachment.getDownloadInfo() == MessageType.CALL_OUTGOING) {
                vh.mItemSubTitle.setText(mContext.getString(R.string.talk_generic_message_call_outgoing));
            } else if (attachment.getDownloadInfo() == MessageType.EVENT) {
                switch (attachment.getSharing()) {
                    case PEER_CALL_IN_START:
                        vh.mItemSubTitle.setText(mContext.getString(R.string.talk_generic_message_call_incoming));
                        break;
                    case PEER_CALL_OUT_START:
                        vh.mItemSubTitle.setText(mContext.getString(R.string.talk_generic_message_call_outgoing));
                        break;
                    case PEER_CALL_IN_END:
                    case PEER_CALL_OUT_END:
                        // Peer call-end bodies are parsed as a number. A non-numeric body leaves
                        // -1, so "125" shows "ended" with the ended icon, while "abc" or "0" shows
                        // "cancelled" with the missed icon.
                        long duration = -1;
                        try {
                            duration = Long.valueOf(body);
                        } catch (Exception e) {
                            // ignore
                        }
                        if (duration > 0) {
                            itemSubTitleIcon = endedCallBadge;

                            vh.mItemSubTitle.setText(mContext.getString(R.string.talk_generic_message_call_ended));
                        } else {
                            itemSubTitleIcon = missedCallBadge;

                            vh.mItemSubTitle.setText(mContext.getString(R.string.talk_generic_message_call_cancelled));
                        }
                        break;
                    case GROUP_CALL_IN_START:
                    case GROUP_CALL_OUT_START:
                        // Group call events format the body into the text, for example "%1$s
                        // joined", as the participant text.
                        vh.mItemSubTitle.setText(String.format(mContext.getString(R.string.talk_generic_message_call_joined), body));
                        break;
                    case GROUP_CALL_IN_END:
                    case GROUP_CALL_OUT_END:
                        vh.mItemSubTitle.setText(String.format(mContext.getString(R.string.talk_generic_message_call_left), body));
                        break;
                    case GROUP_CALL_IN_VIDEO_START:
                    case GROUP_CALL_OUT_VIDEO_START:
                        vh.mItemSubTitle.setText(String.format("%1$s joined video call", body));
                        break;
                    case GROUP_CALL_IN_VIDEO_END:
                    case GROUP_CALL_OUT_VIDEO_END:
                        vh.mItemSubTitle.setText(String.format("%1$s left video call", body));
                        break;
                    case PEER_CALL_IN_VIDEO_START:
                        vh.mItemSubTitle.setText("Incoming video call");
                        break;
                    case PEER_CALL_OUT_VIDEO_START:
                        vh.mItemSubTitle.setText("Outgoing video call");
                        break;
                    case PEER_CALL_IN_VIDEO_END:
                    case PEER_CALL_OUT_VIDEO_END:
                        // Same parsing rule as peer voice calls: only a positive number counts as
                        // an ended call.
                        long d = -1;
                        try {
                            d = Long.valueOf(body);
                        } catch (Exception e) {
                            // ignore
                        }
                        if (d > 0) {
                            itemSubTitleIcon = endedCallBadge;
                            vh.mItemSubTitle.setText("Video call ended");
                        } else {
                            itemSubTitleIcon = missedCallBadge;
                            vh.mItemSubTitle.setText("Video call cancelled");
                        }
                        break;
                    default:
                        vh.mItemSubTitle.setText(body);
                        break;
                }
            } else {
                vh.mItemSubTitle.setText(body);
            }
        } else {
            vh.mItemSubTitle.setText(body);
        }

        // Screenshot events are highlighted in accent color; every other subtitle uses the
        // secondary color.
        if (hasMessage && attachment.getSharing() == ChatEventType.MEDIA_SCREEN_SHOOT_TAKEN) {
            vh.mItemSubTitle.setTextColor(accentColor);
        } else {
            vh.mItemSubTitle.setTextColor(secondaryTextColor);
        }

        // Padding is in pixels. A null icon clears any icon left from an earlier bind of this
        // holder.
        vh.mItemSubTitle.setCompoundDrawablePadding(12);
        vh.mItemSubTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(itemSubTitleIcon, null, null, null);


        // The progress bar shows while membership is UPDATING. The notification badge shows only
        // for MUTE conversations.
        boolean isSyncing = chatGroup.getMembership() == MembershipState.UPDATING;

        vh.mProgressBar.setVisibility(isSyncing ? View.VISIBLE : View.GONE);
        vh.mNotificationBadge.setVisibility(chatGroup.getRole() == ConversationMode.MUTE
                ? View.VISIBLE : View.GONE);

        // A new round drawable is built on every bind but only set when the count is positive; a
        // count of 0 or less hides the badge.
        TextShapeDrawable tbdUnreadCount = TextShapeDrawable.builder()
                .beginConfig()
                .textColor(Color.WHITE)
                .useFont(Typeface.DEFAULT)
                .bold()
                .toUpperCase()
                .endConfig()
                .buildRound(String.valueOf(unreadCount), ColorResolver.getColor(mContext, R.color.tb_green_a700));
        vh.mUnreadBadge.setImageDrawable(unreadCount > 0 ? tbdUnreadCount : null);
        vh.mUnreadBadge.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);

        vh.mCheckBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);

        String itemId = chatGroup.getUuid();

        // Checked state comes from key presence alone, so rows restored with placeholder positions
        // still show as selected.
        vh.mCheckBox.setChecked(selectedKeys.containsKey(itemId));

        if (selectionMode) {
            // The checkbox listener captures the bind-time position. It is detached outside
            // selection mode so taps do nothing there.
            vh.mCheckBox.setOnClickListener(new ItemClickListener2(this, position, chatGroup));
        } else {
            vh.mCheckBox.setOnClickListener(null);
        }

        // Avatar source by audience: groups use a resource loader, broadcasts use the launcher
        // icon, and direct chats use a contact loader.
        if (chatGroup.getVisibility() == Audience.GROUP) {
            if (defaultAvatar == null) {
                defaultAvatar = new ResourceLoaderFactory(mContext, avatarResolver);
            }

            // Passes the sync id, or null when it is empty, before starting the group avatar load.
            avatarManager.updateGroupTitle(itemId, !TextUtils.isEmpty(account.syncId) ? account.syncId : null);

            // The Glide signature is the avatar id. When that is empty, a random UUID makes the
            // cache key differ on each bind, so nothing cached is reused.
            AvatarKey glideKey = new AvatarKey(TextUtils.isEmpty(chatGroup.getAvatarId()) ? UUID.randomUUID().toString() : chatGroup.getAvatarId());

            Glide.with(mContext)
                    .using(defaultAvatar)
                    .load(itemId)
                    .placeholder(R.drawable.avatar_grey_square)
                    .error(R.drawable.avatar_grey_square)
                    .signature(glideKey)
                    .dontAnimate()
                    .into(vh.mItemIcon);
        } else if (chatGroup.getVisibility() == Audience.BROADCAST) {
            Glide.with(mContext)
                    .from(String.class)
                    .load("")
                    .placeholder(R.mipmap.ic_launcher)
                    .dontAnimate()
                    .into(vh.mItemIcon);
        } else {
            // Creation is retried on each bind while it has not succeeded. A failure leaves it
            // null for DataLoaderFactory.
            if (imageConfig == null) {
                try {
                    imageConfig = registry.createSsoApi(ContactApi.class);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            ConversationInfoView conversation = chatGroup.getConversation();

            if (conversation == null) {
                // Cache key is the sync id followed by the conversation id. Java string
                // concatenation turns a null sync id into the text "null" prefix, and an empty id
                // falls back to a random UUID.
                AvatarKey glideKey = new AvatarKey(TextUtils.isEmpty(itemId) ? UUID.randomUUID().toString()
                        : (!TextUtils.isEmpty(account.syncId) ? account.syncId : null) + itemId);

                Glide.with(mContext)
                        .using(new DataLoaderFactory(mContext, loader, imageConfig))
                        .load(itemId)
                        .signature(glideKey)
                        .placeholder(R.drawable.avatar_grey_circle)
                        .dontAnimate()
                        .into(vh.mItemIcon);
            } else {
                // With conversation info, the key uses the last sender instead, so the cached
                // avatar changes when the last sender changes.
                AvatarKey glideKey = new AvatarKey(TextUtils.isEmpty(conversation.getLastSender())
                        ? UUID.randomUUID().toString()
                        : (!TextUtils.isEmpty(account.syncId) ? account.syncId : null) + conversation.getLastSender());

                Glide.with(mContext)
                        .using(new DataLoaderFactory(mContext, loader, imageConfig))
                        .load(itemId)
                        .signature(glideKey)
                        .placeholder(R.drawable.avatar_grey_circle)
                        .dontAnimate()
                        .into(vh.mItemIcon);
            }
        }
    }

    @Override
    public TrackableItem getItem(int position) {
        // May return null when the cursor can't supply the position.
        return getRow(position);
    }

    @Override
    public void handleItemClicked(TrackableItem item, RecyclerView.ViewHolder holder) {
        // Outside selection mode the click goes to the superclass. Inside it, the click toggles
        // selection using the holder's current adapter position.
        RoomDetails chatGroup = (RoomDetails) item;
        BaseViewHolder vh = (BaseViewHolder) holder;

        if (!selectionMode) {
            super.handleItemClicked(chatGroup, vh);

            return;
        }

        toggleSelection(vh.getAdapterPosition(), chatGroup);
    }

    void selectItem(int adapterPosition, RoomDetails chatGroup) {
        toggleSelection(adapterPosition, chatGroup);
    }

    public Room getRow(int position) {
        // Returns null for a missing, empty or closed cursor, or for a position the cursor can't
        // move to. Otherwise it reads the row at the cursor's current position.
        if (mCursor == null || mCursor.getCount() <= 0 || mCursor.isClosed()
                || !mCursor.moveToPosition(position)) {
            return null;
        }
        return ConnectionSpecSelector.conversationFromCursor(mCursor);
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        if (host != null && newCursor != null) {
            newCursor.getCount();
        }
        return super.swapCursor(newCursor);
    }

    /**
     * Removes a selected UUID, or adds it if the map is below maxSelection. With a maximum of 3
     * and 3 already selected, it only shows the limit toast. The row is rebound in every case so
     * its checkbox matches the map.
     */
    private void toggleSelection(int adapterPosition, RoomDetails item) {
        boolean needsCheck = false;
        if (selectedKeys.containsKey(item.getUuid())) {
            needsCheck = true;

            selectedKeys.remove(item.getUuid());
        } else {
            // The limit applies only to adding; removing an item always succeeds.
            if (selectedKeys.size() < maxSelection) {
                needsCheck = true;

                this.selectedKeys.put(item.getUuid(), adapterPosition);
            } else {
                Toast.makeText(mContext, String.format(mContext.getString(R.string.extra_maximum_selection_reached), maxSelection), Toast.LENGTH_SHORT).show();
            }
        }

        if (needsCheck) {
            if (host != null) {
                selectedKeys.keySet();
            }
        }

        // Runs even when nothing changed, which redraws the checkbox back to its real state after
        // a refused tap.
        notifyItemChanged(adapterPosition);
    }

    /**
     * Marker type; attach checks the context against it.
     */
    public interface ListHost {
    }
}
