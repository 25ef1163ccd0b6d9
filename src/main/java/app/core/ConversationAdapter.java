/*
 * Shows one list row per call record from a cursor: the peer's title, a localized call time, a
 * direction icon and an avatar. getItem turns the cursor row at a position into a call record, and
 * bindHolder fills a recycled BaseViewHolder from it. The row's action button passes the call
 * through ItemClickListener and notifyItemClicked to the host that attach stored. The @aoV fields
 * are assigned by ConversationAdapterInjector and must be set before the first bind, since
 * bindHolder calls into several of them; icons, the contact API and the group loader factory are
 * built lazily and then reused.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import com.renviro.common.widget.CursorRecyclerViewAdapter;
import com.renviro.ontalk.ui.BaseViewHolder;
import com.renviro.talk.R;

import java.text.DateFormat;
import java.util.UUID;
import app.core.NoticeBatch.ConversationType;
import com.bumptech.glide.Glide;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public final class ConversationAdapter extends CursorRecyclerViewAdapter {
  @aoV
  TalkConfig coreServices;
  @aoV
  AccountManager accountManager;
  @aoV
  VCardRepository vCardRepository;
  @aoV
  ConversationRepository conversationRepository;
  @aoV
  Booking groupManager;
  @aoV
  ConversationSyncManager conversationSyncManager;
  @aoV
  CallStore callStore;
  /**
   * Created on the first one-to-one row; if createSsoApi throws it stays null, the next such bind
   * tries again, and loaders built meanwhile receive null.
   */
  private ContactApi contactApi;
  /**
   * Direction icons, each loaded, mutated and tinted once on first bind and then shared by all
   * rows.
   */
  private Drawable cancelledIcon;
  private Drawable defaultIcon;
  private Drawable incomingIcon;
  private Drawable missedIcon;
  private Drawable outgoingIcon;
  private ResourceLoaderFactory resourceLoaderFactory;
  /**
   * The host context when it implements ItemSelectListener; set in attach, cleared in detach.
   */
  private ConversationAdapter.ItemSelectListener itemSelectListener;

  @Override
  public final RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.po_item_generic, parent, false);
    return new BaseViewHolder(view);
  }

  @Override
  public final TrackableItem getItem(int position) {
    // Null when there is no cursor or the position lies outside it, e.g. position 5 of a 3-row
    // cursor.
    if (mCursor != null && mCursor.moveToPosition(position)) {
      return ConnectionSpecSelector.callFromCursor(new CallStore.CallCursor(mCursor));
    }
    return null;
  }

  @Override
  public final void bindHolder(RecyclerView.ViewHolder holder, int position, TrackableItem item) {
    BaseViewHolder h = (BaseViewHolder) holder;
    CallRecord2 call = (CallRecord2) item;

    // mutate() gives this drawable its own state, so tinting it does not tint other drawables
    // loaded from the same resource.
    if (missedIcon == null) {
      missedIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_call_missed);
      missedIcon = missedIcon.mutate();
      DrawableCompat.setTint(missedIcon, ContextCompat.getColor(mContext, R.color.missed_call_icon_color));
    }
    if (cancelledIcon == null) {
      cancelledIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_call_made_cancelled);
      cancelledIcon = cancelledIcon.mutate();
      DrawableCompat.setTint(cancelledIcon, ContextCompat.getColor(mContext, R.color.missed_call_icon_color));
    }
    if (incomingIcon == null) {
      incomingIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_call_received);
      incomingIcon = incomingIcon.mutate();
      DrawableCompat.setTint(incomingIcon, ContextCompat.getColor(mContext, R.color.call_icon_color));
    }
    if (outgoingIcon == null) {
      outgoingIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_call_made);
      outgoingIcon = outgoingIcon.mutate();
      DrawableCompat.setTint(outgoingIcon, ContextCompat.getColor(mContext, R.color.call_icon_color));
    }
    if (defaultIcon == null) {
      defaultIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_call_unknown);
      defaultIcon = defaultIcon.mutate();
      DrawableCompat.setTint(defaultIcon, ContextCompat.getColor(mContext, R.color.missed_call_icon_color));
    }

    // Rows are recycled, so each view whose state varies between calls is reset here, including
    // writing an empty title when the peer has none.
    h.mActionButton.setOnClickListener(null);
    h.itemView.setLongClickable(true);
    
    RoomDetails peer = call.getPeer();
    if (!TextUtils.isEmpty(peer.getTitle())) {
      h.mItemTitle.setText(peer.getTitle());
    } else {
      h.mItemTitle.setText("");
    }

    h.mProgressBar.setVisibility(View.GONE);
    h.mTimestamp.setVisibility(View.GONE);

    long timestamp = call.getTimestamp();
    // Calls from today show just the time; older calls show an abbreviated date together with the
    // time.
    CharSequence sequence = DateUtils.isToday(timestamp) ?
        DateUtils.formatSameDayTime(timestamp, System.currentTimeMillis(), DateFormat.SHORT, DateFormat.SHORT) :
        DateUtils.formatDateTime(mContext, timestamp, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

    h.mItemSubTitle.setText(sequence);

    // Any direction besides the four listed gets defaultIcon, which carries the missed-call tint
    // like missed and cancelled calls.
    Drawable icon = null;
    switch (call.getDirection()) {
      case INCOMING_MISSED:
        icon = missedIcon;
        break;
      case INCOMING:
        icon = incomingIcon;
        break;
      case OUTGOING:
        icon = outgoingIcon;
        break;
      case OUTGOING_CANCELLED:
        icon = cancelledIcon;
        break;
      default:
        icon = defaultIcon;
        break;
    }
    h.mGenericBadge.setVisibility(View.VISIBLE);
    h.mGenericBadge.setImageDrawable(icon);

    h.mCheckBox.setVisibility(View.GONE);
    h.mActionButton.setVisibility(View.VISIBLE);

    // A new listener per bind captures this row's call, so a recycled row never reports the call
    // it showed before.
    h.mActionButton.setOnClickListener(new ItemClickListener(this, call));
    h.mItemIcon.setVisibility(View.VISIBLE);

    // Group rows ask groupManager to update the title, passing the sync id or null when it is
    // empty, then load the avatar by conversation id through the shared resourceLoaderFactory.
    if (peer.getVisibility() == Audience.GROUP) {
      if (resourceLoaderFactory == null) {
        resourceLoaderFactory = new ResourceLoaderFactory(mContext, conversationRepository);
      }
      // fetch group information
      groupManager.updateGroupTitle(
          peer.getConversationId(),
          TextUtils.isEmpty(conversationSyncManager.syncId) ? null : conversationSyncManager.syncId);

      // The signature is part of Glide's cache key: a topic keeps the cached avatar until the
      // topic changes, while an empty topic gets a random UUID, forcing a fresh load on every
      // bind.
      Glide.with(mContext).using(resourceLoaderFactory).load(peer.getConversationId())
          .placeholder(R.drawable.ic_other_users_light)
          .error(R.drawable.ic_other_users_light)
          .signature(new AvatarKey(TextUtils.isEmpty(peer.getTopic()) ? UUID.randomUUID().toString() : peer.getTopic()))
          .dontAnimate()
          .into(h.mItemIcon);
    } else if (peer.getVisibility() == Audience.BROADCAST) {
      h.mItemIcon.setImageResource(R.mipmap.ic_launcher);
    } else {
      String id = peer.getConversationId();

      if (contactApi == null) {
        try {
          contactApi = accountManager.createSsoApi(ContactApi.class);
        } catch (Exception e) {
          e.getMessage();
        }
      }
      ConversationInfoView contact = peer.getConversation();
      // Without conversation info the avatar is looked up by conversation id; with it, the stored
      // avatar URL is loaded instead.
      if (contact == null) {
        Glide.with(mContext).using(new DataLoaderFactory(mContext, vCardRepository, contactApi)).load(id)
            .error(R.drawable.ic_other_users_unknown)
            .into(h.mItemIcon);
      } else {
        String url = contact.getAvatarUrl();
        // Sync id s1 and last sender u7 give the key s1u7; an empty sync id becomes null, which
        // concatenation writes as the text null, and an empty sender gets a random UUID.
        String key = TextUtils.isEmpty(contact.getLastSender()) ? UUID.randomUUID().toString() :
            (TextUtils.isEmpty(conversationSyncManager.syncId) ? null : conversationSyncManager.syncId) + contact.getLastSender();
        Glide.with(mContext).using(new DataLoaderFactory(mContext, vCardRepository, contactApi)).load(url)
            .signature(new AvatarKey(key))
            .error(R.drawable.ic_other_users_unknown)
            .into(h.mItemIcon);
      }
    }
  }

  @Override
  public final void inject(AppComponent component) {
    component.inject(this);
  }

  @Override
  public final void attach(Context context, RecyclerView recyclerView) {
    super.attach(context, recyclerView);
    // Any other context leaves clicks unreported, because notifyItemClicked drops them while no
    // listener is set.
    if (context instanceof ConversationAdapter.ItemSelectListener) {
      itemSelectListener = (ConversationAdapter.ItemSelectListener) context;
    }
  }

  @Override
  public final void detach(Context context, RecyclerView recyclerView) {
    super.detach(context, recyclerView);
    itemSelectListener = null;
  }

  final void notifyItemClicked(CallRecord2 item) {
    if (itemSelectListener != null) {
      itemSelectListener.onItemClick(item);
    }
  }

  public interface ItemSelectListener {
    void onItemClick(CallRecord2 item);
  }
}
