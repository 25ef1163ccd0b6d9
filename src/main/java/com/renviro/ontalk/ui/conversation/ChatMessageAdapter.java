/*
 * Feeds a conversation's message list into a RecyclerView and keeps per-row click, selection and
 * highlight state. getItemViewType derives the view type from each entry's direction. createHolder
 * inflates the matching layout and gives the message view the shared services. bindHolder then
 * sets listeners, the selection background, a fading highlight and visibility. Selection is a map
 * from message uuid to entry; toggleSelection changes it, notifies rows and asks the owning
 * fragment to refresh its selection views. Highlight animators are kept by adapter position and
 * ended when replaced or when their row leaves the window.
 */
package com.renviro.ontalk.ui.conversation;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.ConversationMessageView;
import com.renviro.common.widget.RecyclerViewAdapter;
import com.renviro.ontalk.R;

import app.core.AppComponent;
import app.core.MessageClickListener;
import app.core.ChatEventType;
import app.core.ChatMessageList;
import app.core.aoV;
import app.core.MediaEntry;
import app.core.MediaManager;
import app.core.MessageAltClickListener;
import app.core.QuoteClickListener;
import app.core.MessageDirection;
import app.core.MessageLongClickListener;
import app.core.MessageStore;
import app.core.AnimationUpdateListener;
import app.core.AnimatorRemoveListener;
import app.core.RoomDetails;
import app.core.TalkConfig;
import app.core.TrackableItem;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;

/**
 * Adapter class that extends {@link RecyclerViewAdapter}
 * to provide custom layout for recycling views
 */

public final class ChatMessageAdapter extends RecyclerViewAdapter {

    /**
     * Source of rows: getItemCount, getItem and getItemViewType all read it by position.
     */
    public ChatMessageList messageList;
    /**
     * While this is null, bindHolder only clears the row-level click listener and returns, so the
     * rest of the row keeps whatever an earlier bind set.
     */
    RoomDetails messageDisplayOptions;
    /**
     * Selected entries keyed by uuid; whenever the map is non-empty, every bound row is told
     * through setMessage that a selection is active.
     */
    public final ArrayMap<String, MediaEntry> selectedMessages = new ArrayMap<>();

    private final Handler handler = new Handler();
    /**
     * Position to flash on its next bind, or -1 for none; bindHolder resets it as it starts the
     * animation, so each request flashes only once.
     */
    int pendingHighlightPosition = -1;
    /**
     * At most one animator per position, because a new highlight first ends and removes the one
     * already stored there.
     */
    private ArrayMap<Integer, ValueAnimator> highlightAnimators = new ArrayMap<>();

    private ChatMessageFragment fragment;
    /**
     * Null unless the context seen on attach implements the interface; onMessageClick checks for
     * null before using it.
     */
    private ChatMessageFragment.MessageClickListener listener;

    @aoV
    public MediaManager mediaManager;
    @aoV
    public MessageStore messageManager;
    @aoV
    public TalkConfig appSettings;

    ChatMessageAdapter(ChatMessageFragment fragment, ChatMessageList messageList) {
        this.fragment = fragment;
        this.messageList = messageList;
    }

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The click listener is taken from mContext only after attach has run with the
        // RecyclerView's context, and it is dropped again on detach.
        attach(recyclerView.getContext(), recyclerView);

        if (mContext instanceof ChatMessageFragment.MessageClickListener) {
            listener = (ChatMessageFragment.MessageClickListener) mContext;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        detach(recyclerView.getContext(), recyclerView);
        listener = null;
    }

    /**
     * Direction maps to view type: incoming 0, outgoing 1, unknown -1, unread divider -2.
     * createHolder switches on exactly these values.
     */
    @Override
    public int getItemViewType(int position) {
        MediaEntry item = messageList.getMessage(position);
        switch (item.getLocation()) {
            case INCOMING:
                return 0;
            case OUTGOING:
                return 1;
            case UNKNOWN:
                return -1;
            case UNREAD_DIVIDER:
                return -2;
        }

        throw new IllegalArgumentException("invalid view type");
    }

    /**
     * All four types build the same holder class and give it the same three services; only the
     * inflated layout differs, and an unlisted type throws.
     */
    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = mInflater;
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 0: // incoming
                holder = new MessageViewHolder(inflater.inflate(2130968739, parent, false));
                ((MessageViewHolder) holder).mMessageView.setMediaManager(mediaManager);
                ((MessageViewHolder) holder).mMessageView.setMessageManager(messageManager);
                ((MessageViewHolder) holder).mMessageView.setAppSettings(appSettings);
                return (MessageViewHolder) holder;
            case 1: // outgoing
                holder = new MessageViewHolder(inflater.inflate(2130968740, parent, false));
                ((MessageViewHolder) holder).mMessageView.setMediaManager(mediaManager);
                ((MessageViewHolder) holder).mMessageView.setMessageManager(messageManager);
                ((MessageViewHolder) holder).mMessageView.setAppSettings(appSettings);
                return (MessageViewHolder) holder;
            case -1: // unknown
                holder = new MessageViewHolder(inflater.inflate(2130968738, parent, false));
                ((MessageViewHolder) holder).mMessageView.setMediaManager(mediaManager);
                ((MessageViewHolder) holder).mMessageView.setMessageManager(messageManager);
                ((MessageViewHolder) holder).mMessageView.setAppSettings(appSettings);
                return (MessageViewHolder) holder;
            case -2: // unread divider
                holder = new MessageViewHolder(inflater.inflate(2130968742, parent, false));
                ((MessageViewHolder) holder).mMessageView.setMediaManager(mediaManager);
                ((MessageViewHolder) holder).mMessageView.setMessageManager(messageManager);
                ((MessageViewHolder) holder).mMessageView.setAppSettings(appSettings);
                return (MessageViewHolder) holder;
            default:
                throw new IllegalArgumentException("invalid view type");
        }
    }

    @Override
    public TrackableItem getItem(int position) {
        return messageList.getMessage(position);
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * Outside selection mode a click goes to the listener, if one is set; inside it, the click
     * toggles selection through handleMessageClick.
     */
    public void onMessageClick(MediaEntry item, MessageViewHolder holder) {
        if (fragment.isSelectionMode()) {
            handleMessageClick(item, holder);
            return;
        }
        if (listener != null)
            listener.onMessageSelected(item);
    }

    public void onMessageTap(MediaEntry item, MessageViewHolder holder) {
        handleMessageClick(item, holder);
    }

    public void onMessageAction(MediaEntry item, MessageViewHolder holder) {
        handleMessageClick(item, holder);
    }

    /**
     * Selection mode is started before the toggle. On the first long click the map is empty
     * (prevSize 0), so toggleSelection refreshes every row; returning true consumes the long
     * click.
     */
    public boolean onMessageLongClick(MessageViewHolder holder, MediaEntry item) {
        fragment.startSelectionMode();
        toggleSelection(holder.getAdapterPosition(), item);
        return true;
    }

    @Override
    public void bindHolder(final RecyclerView.ViewHolder viewHolder, int position, TrackableItem item) {
        final MessageViewHolder holder = (MessageViewHolder) viewHolder;
        final MediaEntry mediaEntry = (MediaEntry) item;

        // Cleared on every bind so a recycled row never keeps a row-level click listener from an
        // earlier item.
        holder.itemView.setOnClickListener(null);

        if (messageDisplayOptions == null)
            return;

        holder.mMessageView.setOnQuoteClickListener(new QuoteClickListener(this, mediaEntry, holder));

        // Only incoming and outgoing messages get both click and long click; a long click leads to
        // onMessageLongClick and selection mode.
        if (mediaEntry.getLocation() != MessageDirection.UNKNOWN && mediaEntry.getLocation() != MessageDirection.UNREAD_DIVIDER) {
            holder.mMessageView.setClickable(true);
            holder.mMessageView.setOnClickListener(new MessageAltClickListener(this, mediaEntry, holder));
            holder.mMessageView.setLongClickable(true);
            holder.mMessageView.setOnLongClickListener(new MessageLongClickListener(this, holder, mediaEntry));
        } else { // unknown items and dividers only take clicks for call events
            if (mediaEntry.getSharing() != null && ChatEventType.isCallEvent(mediaEntry.getSharing())) {
                holder.mMessageView.setClickable(true);
                holder.mMessageView.setOnClickListener(new MessageClickListener(this, mediaEntry, holder));
            } else {
                holder.mMessageView.setClickable(false);
                holder.mMessageView.setOnClickListener(null);
            }
            holder.mMessageView.setLongClickable(false);
            holder.mMessageView.setOnLongClickListener(null);
        }

        // The selection background is set before any highlight starts, and updateHighlightColor
        // keeps it on selected rows while the fade runs.
        if (selectedMessages.containsKey(mediaEntry.getUuid())) {
            holder.itemView.setBackgroundResource(2131755023);
        } else {
            holder.itemView.setBackground(null);
        }

        if (position == pendingHighlightPosition) {

            // Reset before animating so a later rebind of the same position does not restart the
            // flash.
            pendingHighlightPosition = -1;

            if (highlightAnimators.containsKey(position)) {
                ValueAnimator existing = highlightAnimators.get(position);

                if (existing != null)
                    existing.end();

                highlightAnimators.remove(Integer.valueOf(position));
            }

            ValueAnimator animator = new ValueAnimator();
            // The fade runs from the resource colour to 0, which as an ARGB int is fully
            // transparent, over 3000 ms. ArgbEvaluator blends the channels, and each frame calls
            // updateHighlightColor.
            animator.setIntValues(ContextCompat.getColor(holder.itemView.getContext(), 2131755021), 0);
            animator.setEvaluator(new ArgbEvaluator());
            animator.setDuration(3000);
            animator.addUpdateListener(new AnimationUpdateListener(this, mediaEntry, holder));
            animator.addListener(new AnimatorRemoveListener(this, position));
            animator.start();

            highlightAnimators.put(position, animator);
        }

        // Any selection at all switches every bound row into selection display, not just the
        // selected ones.
        boolean selection = selectedMessages.size() > 0;
        boolean skipDestruct = false;

        // With the display setting off, an entry whose created-at value is positive is collapsed
        // to a 0x0 row rather than removed, so it still counts toward getItemCount.
        if (!appSettings.config.display.showSelfDestructMessages && mediaEntry.getCreatedAt() > 0) {
            skipDestruct = true;
        }

        if (skipDestruct) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));

            // A hidden row is removed from the selection so it cannot stay selected unseen. The
            // toggle notifies the adapter, so it runs once this bind's layout is over.
            if (selectedMessages.containsKey(mediaEntry.getUuid())) // unselect
                handler.post(() -> {
                    // Checked again because the selection may change between this bind and the
                    // time the posted task runs.
                    if (selectedMessages.containsKey(mediaEntry.getUuid()))
                        toggleSelection(position, mediaEntry);
                });
        } else {
            // Full-width params are restored because a recycled holder may still carry the 0x0
            // params set in the hidden branch.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            holder.mMessageView.setMessage(mediaEntry, selection, selectedMessages.containsKey(mediaEntry.getUuid()), handler, messageDisplayOptions);
            holder.mMessageView.updateViews();
        }
    }

    /** The running highlight animators by position, for the listener that removes finished ones. */
    public static ArrayMap<Integer, ValueAnimator> getHighlightAnimators(ChatMessageAdapter adapter) {
        return adapter.highlightAnimators;
    }

    /**
     * Called on every animation frame. Selected rows keep the selection background so the fade
     * never paints over it; other rows take the animator's current ARGB value.
     */
    public void updateHighlightColor(MediaEntry item, MessageViewHolder holder, ValueAnimator animator) {
        if (selectedMessages.containsKey(item.getUuid())) {
            holder.itemView.setBackgroundResource(2131755023);
        } else {
            holder.itemView.setBackgroundColor((int) animator.getAnimatedValue());
        }
    }

    @Override
    public void handleItemClicked(TrackableItem theDataObject, RecyclerView.ViewHolder theHolder) {
        handleMessageClick((MediaEntry) theDataObject, (MessageViewHolder) theHolder);
    }

    /**
     * Outside selection mode the click goes to the base adapter's handling. Inside it, only
     * entries whose download info is both displayable and replyable can be toggled; other entries
     * ignore the click.
     */
    private void handleMessageClick(MediaEntry item, MessageViewHolder holder) {
        if (!fragment.isSelectionMode()) {
            super.handleItemClicked(item, holder);
            return;
        }

        if (item.getDownloadInfo().displayable && item.getDownloadInfo().replyable)
            toggleSelection(holder.getAdapterPosition(), item);
    }

    /**
     * Example: with one message selected, toggling it leaves 0, so every row rebinds and drops its
     * selection styling. Toggling a second message leaves 2, so only that row rebinds. The
     * fragment is told in both cases.
     */
    private void toggleSelection(int position, MediaEntry item) {
        int prevSize = selectedMessages.size();

        // toggle the message selection
        if (selectedMessages.containsKey(item.getUuid()))
            selectedMessages.remove(item.getUuid());
        else
            selectedMessages.put(item.getUuid(), item);

        int curSize = selectedMessages.size();

        if (prevSize == 0 || curSize == 0) // toggled selection mode
            notifyDataSetChanged();
        else
            notifyItemChanged(position);

        fragment.updateSelectionViews();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        // remove any animations
        int position = ((MessageViewHolder) viewHolder).getAdapterPosition();

        // end() jumps the animator to its final value and fires its end callbacks before the entry
        // is dropped from the map.
        if (highlightAnimators.containsKey(position)) {
            ValueAnimator animator = highlightAnimators.get(position);

            if (animator != null)
                animator.end();

            highlightAnimators.remove(Integer.valueOf(position));
        }
    }

    /**
     * One holder class serves all four view types; the binding fills mMessageView in the
     * constructor, so the field is set before createHolder configures it.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        MessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.chat_message_view)
        ConversationMessageView mMessageView;
    }

    /**
     * Supporting interface for the {@link ChatMessageAdapter}
     */
    interface MessageSelectionListener {

        /**
         * Selection calls the adapter makes on its fragment.
         */
        boolean isSelectionMode();

        /**
         * Returns a boolean, which onMessageLongClick does not read.
         */
        boolean startSelectionMode();

        void updateSelectionViews();
    }
}
