/*
 * Adapter behind the starred-messages list. It keeps a list of MessageHolder items, replaces that
 * list through a DiffUtil diff in setItems, and binds each item into a MessageView with sender,
 * recipient and date lines. bindHolder picks each row's click and long-click listeners from its
 * direction, delivery state and event type, and those listeners route through handleClick and
 * toggleSelection. The selection lives in selectedMessages, keyed by holder uuid. Each toggle
 * notifies the RecyclerView and then calls the activity's refreshSelection, so the action mode
 * follows the count. Media taps outside selection go to the MediaClickListener taken from the
 * attached context.
 */
package com.renviro.ontalk.ui.star;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.MessageView;
import com.renviro.common.widget.RecyclerViewAdapter;
import com.renviro.ontalk.R;

import java.util.ArrayList;
import java.util.List;

import app.core.AppComponent;
import app.core.ChatEventType;
import app.core.ChatItemWrapper;
import app.core.DeliveryState;
import app.core.MediaEntry;
import app.core.MediaManager;
import app.core.MessageDirection;
import app.core.MessageHolder;
import app.core.MessageItem;
import app.core.MessageStore;
import app.core.MessageType;
import app.core.Audience;
import app.core.Injected;
import android.support.v7.util.DiffUtil;
import app.core.SelectionMap;
import app.core.StarItemClickListener;
import app.core.StarItemLongClickListener;
import app.core.StarMessageClickListener;
import app.core.StarMessageLongClickListener;
import app.core.TalkConfig;
import app.core.TrackableItem;
import app.core.TransferItem;

public final class StarListAdapter extends RecyclerViewAdapter {

  /**
   * Filled by inject(AppComponent) and handed to every MessageView in createHolder, so they must
   * be set before the first holder is created.
   */
  @Injected public TalkConfig appSettings;
  @Injected public MediaManager mediaManager;
  @Injected public MessageStore messageManager;

  /**
   * Selected messages keyed by holder uuid. The activity reads its size for the action-mode title,
   * and bindHolder reads it for highlighting and selection-mode rendering.
   */
  public final SelectionMap<String, MediaEntry> selectedMessages;
  private StarListActivity activity;

  /**
   * Handler of the thread that built the adapter. It defers selection toggles out of bindHolder
   * and is passed to each MessageView.
   */
  private final Handler handler = new Handler();
  /**
   * Each method that changes this list is synchronized and ends with a notify call.
   */
  private ArrayList items;

  private MediaClickListener listener;

  public StarListAdapter(StarListActivity self) {
    this.items = new ArrayList();
    this.selectedMessages = new SelectionMap<>();

    this.activity = self;
  }

  @Override
  public final void inject(AppComponent appComponent) {
    appComponent.inject(this);
  }

  @Override
  public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    attach(recyclerView.getContext(), recyclerView);

    // Only a context that implements MediaClickListener, as StarListActivity does, receives media
    // taps; otherwise the listener is not set here.
    if (mContext instanceof MediaClickListener) {
      listener = (MediaClickListener) mContext;
    }
  }

  @Override
  public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    detach(recyclerView.getContext(), recyclerView);

    // Cleared on detach, so attachment taps fall back to handleClick until the adapter is attached
    // again.
    listener = null;
  }

  @Override
  public final void handleItemClicked(TrackableItem item, RecyclerView.ViewHolder view) {
    // The item must be a MessageHolder and the view a MessageViewHolder, or the casts throw.
    handleClick((MessageHolder) item, (MessageViewHolder) view);
  }

  public final void onItemClick(MessageHolder holder, MessageViewHolder viewHolder) {
    handleClick(holder, viewHolder);
  }

  public final void onAttachmentClick(MediaEntry downloadable, MessageHolder holder, MessageViewHolder viewHolder) {
    // A tap on an attachment acts as a plain item click in three cases: while a selection runs,
    // when no listener is attached, or when the download info is not MessageType.MEDIA. Only a
    // media tap outside selection reaches onMediaSelected, with its transfer.
    if (activity.isSelecting() || listener == null
        || downloadable.getDownloadInfo() != MessageType.MEDIA) {
      handleClick(holder, viewHolder);
      return;
    }

    listener.onMediaSelected(downloadable.getTransfer());
  }

  public final boolean onMessageLongClick(MessageViewHolder viewHolder, MessageHolder holder) {
    // startSelection runs first so the action mode exists when toggleSelection calls
    // refreshSelection; otherwise refreshSelection would find no mode and leave the title at its
    // old count. Returning true consumes the long press, so no click follows.
    activity.startSelection();
    toggleSelection(viewHolder.getAdapterPosition(), holder);
    return true;
  }

  public final boolean onItemViewLongClick(MessageViewHolder viewHolder, MessageHolder holder) {
    // Same flow as onMessageLongClick.
    activity.startSelection();
    toggleSelection(viewHolder.getAdapterPosition(), holder);
    return true;
  }

  @Override
  public final int getItemViewType(int position) {
    return super.getItemViewType(position);
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
    // The view is inflated without attaching it to parent, because RecyclerView adds it itself.
    View view = mInflater.inflate(R.layout.item_chat_message_holder, parent, false);

    MessageViewHolder viewHolder = new MessageViewHolder(view);
    // Each new MessageView receives the injected managers and settings once, and recycled binds
    // reuse them.
    viewHolder.mMessageView.setMediaManager(mediaManager);
    viewHolder.mMessageView.setMessageManager(messageManager);
    viewHolder.mMessageView.setAppSettings(appSettings);
    return viewHolder;
  }

  @Override
  public final TrackableItem getItem(int position) {
    return (MessageHolder) items.get(position);
  }

  @Override
  public final void bindHolder(RecyclerView.ViewHolder viewHolder, int position, TrackableItem item) {
    // Every branch below sets or clears all listeners, and each path resets visibility, layout
    // params and background. This matters because a recycled holder still carries whatever its
    // previous item set.
    MessageViewHolder holder = (MessageViewHolder) viewHolder;
    MessageHolder messageHolder = (MessageHolder) item;
    MessageItem message = messageHolder.getMessage();

    // Only regular messages can hook click listeners
    if (message.getLocation() != MessageDirection.UNKNOWN
        && message.getLocation() != MessageDirection.UNREAD_DIVIDER
        && message.getMetadata() != DeliveryState.PENDING) {
      holder.mMessageView.setClickable(true);
      holder.mMessageView.setOnClickListener(new StarMessageClickListener(this, message, messageHolder, holder));

      // Long press starts the multiselect
      holder.mMessageView.setLongClickable(true);
      holder.mMessageView.setOnLongClickListener(new StarItemLongClickListener(this, holder, messageHolder));

      // So does a long press anywhere else on the item
      holder.itemView.setLongClickable(true);
      holder.itemView.setOnLongClickListener(new StarMessageLongClickListener(this, holder, messageHolder));
    } else if (message.getSharing() != null && ChatEventType.isCallEvent(message.getSharing())) {
      // Only call events can hook a click listener
      holder.mMessageView.setClickable(true);
      // A call event gets a plain click only. Long presses are switched off, so call rows cannot
      // start a selection.
      holder.mMessageView.setOnClickListener(new StarItemClickListener(this, messageHolder, holder));
      holder.mMessageView.setLongClickable(false);
      holder.mMessageView.setOnLongClickListener(null);
      holder.itemView.setLongClickable(false);
      holder.itemView.setOnLongClickListener(null);
    } else {
      // Unclickable messages may not hook listeners
      holder.mMessageView.setClickable(false);
      holder.mMessageView.setOnClickListener(null);
      holder.mMessageView.setLongClickable(false);
      holder.mMessageView.setOnLongClickListener(null);
      holder.itemView.setLongClickable(false);
      holder.itemView.setOnLongClickListener(null);
    }

    final boolean showOutgoingMessages = !appSettings.config.features.hideOutgoingMessages;

    // When hideOutgoingMessages is off and getCreatedAt() is positive, the row is hidden and sized
    // 0×0, so it takes no space in the list.
    if (showOutgoingMessages && message.getCreatedAt() > 0) {
      holder.itemView.setVisibility(View.GONE);
      holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));

      // A hidden item must not stay selected. The toggle notifies the adapter, so it runs once
      // this bind's layout is over.
      if (selectedMessages.containsKey(messageHolder.getUuid())) {
        handler.post(() -> {
          // The check repeats when the posted task runs, because the selection may have changed
          // after the post. Toggling a key that was already removed would select it again.
          if (selectedMessages.containsKey(messageHolder.getUuid())) {
            toggleSelection(position, messageHolder);
          }
        });
      }
    } else {
      // Otherwise show the item normally
      holder.itemView.setVisibility(View.VISIBLE);
      // Full width and wrap-content height restore a row that an earlier bind collapsed to 0×0.
      holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
          RecyclerView.LayoutParams.MATCH_PARENT,
          RecyclerView.LayoutParams.WRAP_CONTENT));

      // The second argument tells the view whether any selection is active. That is why a first
      // selection or the last deselection changes every row, which toggleSelection covers with
      // notifyDataSetChanged.
      holder.mMessageView.setMessage(message,
          selectedMessages.size() > 0,
          selectedMessages.containsKey(messageHolder.getUuid()),
          handler);

      holder.mMessageView.updateViews();
    }

    final int backgroundColor = R.drawable.history_cardview_gradient;

    if (selectedMessages.containsKey(messageHolder.getUuid())) {
      // Selected rows get the gradient background. Unselected rows clear it, so a recycled row
      // does not keep an old highlight.
      holder.itemView.setBackgroundResource(backgroundColor);
    } else {
      holder.itemView.setBackground(null);
    }


    // Outgoing rows read myself to the holder key. Incoming broadcast rows read broadcasts to
    // myself. Incoming group rows show the sender label, or participant_unknown when it is empty,
    // to the key. Other incoming rows show the key to myself.
    if (message.getLocation() == MessageDirection.OUTGOING) {
      holder.mSenderNameTv.setText(R.string.myself);
      holder.mRecipientNameTv.setText(messageHolder.getKey());
    } else if (message.getLocation() == MessageDirection.INCOMING) {
      if (messageHolder.getThread() == Audience.BROADCAST) {
        holder.mSenderNameTv.setText(R.string.broadcasts);
        holder.mRecipientNameTv.setText(R.string.myself);
      } else if (messageHolder.getThread() == Audience.GROUP) {
        if (TextUtils.isEmpty(messageHolder.getLabel())) {
          holder.mSenderNameTv.setText(R.string.participant_unknown);
        } else {
          holder.mSenderNameTv.setText(messageHolder.getLabel());
        }
        holder.mRecipientNameTv.setText(messageHolder.getKey());
      } else {
        holder.mSenderNameTv.setText(messageHolder.getKey());
        holder.mRecipientNameTv.setText(R.string.myself);
      }
    }

    // A timestamp at noon yesterday fails isToday, but adding DAY_IN_MILLIS lands at noon today,
    // so the row shows the yesterday text. Older values fall through to a numeric date that
    // includes the year.
    long timestamp = message.getSize();
    // Today, yesterday or the numeric date
    String dateTime = DateUtils.isToday(timestamp) ?
        mContext.getString(R.string.today).toUpperCase() :
        (DateUtils.isToday(timestamp + DateUtils.DAY_IN_MILLIS)) ?
            mContext.getString(R.string.yesterday).toUpperCase() :
            (DateUtils.formatDateTime(mContext, timestamp,
                    DateUtils.FORMAT_SHOW_YEAR |
                        DateUtils.FORMAT_NUMERIC_DATE)).toUpperCase();
    holder.mDateTv.setText(dateTime);
  }

  private void handleClick(MessageHolder holder, MessageViewHolder viewHolder) {
    // While selecting, a click toggles the row only when its message flags are 0; rows with any
    // flag ignore the click. Outside selection, the base adapter's click handling runs.
    if (activity.isSelecting()) {
      int flags = holder.getMessage().getFlags();

      // Toggle multi-selection
      if (flags == 0) {
        toggleSelection(viewHolder.getAdapterPosition(), holder);
      }
    } else {
      super.handleItemClicked(holder, viewHolder);
    }
  }

  /**
   * The diff must be computed before the clear, because MessageDiffCallback holds this.items
   * itself. For example, old [A, B] and new [B, C] dispatch a removal of A and an insertion of C.
   */
  public final synchronized void setItems(List<MessageHolder> items) {
    // Compute a list of added/changed/removed items
    DiffUtil.DiffResult diffs = DiffUtil.calculateDiff(
        new MessageDiffCallback(this.items, items));

    // And pass it to the adapter to trigger incremental updates
    this.items.clear();
    this.items.addAll(items);
    diffs.dispatchUpdatesTo(this);
  }

  public final synchronized void removeItem(int position) {
    items.remove(position);
    notifyItemRemoved(position);
  }

  public final synchronized void updateItem(MessageHolder item, int position) {
    ((MessageHolder) items.get(position)).getMessage().copyFrom(item.getMessage());
    notifyItemChanged(position);
  }

  public final synchronized void updateItemMedia(TransferItem newItem, int position) {
    ((MessageHolder) items.get(position)).getMessage().copyFromItem(newItem);
    notifyItemChanged(position);
  }

  public final synchronized int indexOfItem(MessageHolder item) {
    // Matches with MessageHolder equality and returns -1 when the item is absent.
    return items.indexOf(item);
  }

  public final synchronized boolean containsItem(ChatItemWrapper item) {
    return items.contains(item);
  }

  private void toggleSelection(int position, MessageHolder holder) {
    // A selection going from 0 to 1 or from 1 to 0 redraws every row, since each row's
    // selection-mode look depends on whether anything is selected. Selecting a third message while
    // two are selected redraws only that position.
    int lastSize = selectedMessages.size();

    if (selectedMessages.containsKey(holder.getUuid())) {
      selectedMessages.remove(holder.getUuid());
    } else {
      selectedMessages.put(holder.getUuid(), holder.getMessage());
    }

    int newSize = selectedMessages.size();

    if (lastSize == 0 || newSize == 0) {
      notifyDataSetChanged();
    } else {
      notifyItemChanged(position);
    }

    // Called after the notify, so the action-mode title shows the new count, or the mode ends when
    // the count reaches zero.
    activity.refreshSelection();
  }

  public class MessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.gridview_item) MessageView mMessageView;
    @BindView(R.id.sender_name) TextView mSenderNameTv;
    @BindView(R.id.recipient_name) TextView mRecipientNameTv;
    @BindView(R.id.message_date) TextView mDateTv;

    MessageViewHolder(View itemView) {
      super(itemView);

      // Fills the four view fields that bindHolder uses.
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Rows count as the same item when their messages share a uuid. They have the same contents when
   * the holders are equal and both messages reference the same transfer object, or both have none.
   */
  static final class MessageDiffCallback extends DiffUtil.Callback {
    private final ArrayList oldItems;
    private final List<MessageHolder> newItems;

    MessageDiffCallback(ArrayList oldItems, List<MessageHolder> newItems) {
      this.oldItems = oldItems;
      this.newItems = newItems;
    }

    @Override
    public final int getOldListSize() {
      // A null list counts as empty.
      if (oldItems == null) {
        return 0;
      }

      return oldItems.size();
    }

    @Override
    public final int getNewListSize() {
      if (newItems == null) {
        return 0;
      }

      return newItems.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      MessageHolder oldItem = (MessageHolder) oldItems.get(oldItemPosition);
      MessageHolder newItem = newItems.get(newItemPosition);

      // TextUtils.equals handles null, so two messages without a uuid count as the same item.
      return TextUtils.equals(
          oldItem.getMessage().getUuid(),
          newItem.getMessage().getUuid());
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      MessageHolder oldItem = (MessageHolder) oldItems.get(oldItemPosition);
      MessageHolder newItem = newItems.get(newItemPosition);

      if (!oldItem.equals(newItem)) return false;

      // This is a reference comparison, so two distinct transfer objects make the contents differ
      // and the row is rebound.
      if (oldItem.getMessage().getTransfer() !=
          newItem.getMessage().getTransfer()) return false;

      return oldItem.getMessage().getTransfer() == null ||
          newItem.getMessage().getTransfer() == null ||
          oldItem.getMessage().getTransfer().equals(newItem.getMessage().getTransfer());
    }
  }

  /**
   * Implemented by StarListActivity. It receives the transfer of a media attachment tapped outside
   * selection.
   */
  interface MediaClickListener {
    void onMediaSelected(TransferItem transfer);
  }

  /**
   * Implemented by StarListActivity. The adapter calls it to begin selection on a long press, to
   * check whether a selection is running, and to update the action mode after each toggle.
   */
  interface SelectionController {
    void refreshSelection();
    boolean startSelection();
    boolean isSelecting();
  }
}
