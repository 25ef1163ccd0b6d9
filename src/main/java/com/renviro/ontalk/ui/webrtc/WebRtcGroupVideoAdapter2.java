/*
 * Feeds a RecyclerView of participant tiles from a list of CallSession entries: one tile per
 * entry, with no header slot and no video, only an avatar loaded through Glide. The injected
 * services are filled in when the adapter attaches to a RecyclerView, and that must happen before
 * any bind because avatar loading uses them. The list mutators are synchronized. A single selected
 * session can be toggled through togglePin once pinningEnabled is set.
 */
package com.renviro.ontalk.ui.webrtc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.UUID;

import com.renviro.ontalk.R;

import app.core.AvatarKey;
import app.core.BaseApplication;
import app.core.ConversationSyncManager;
import app.core.DataLoaderFactory;
import app.core.Injected;
import app.core.ContactApi;
import app.core.GroupVideoAdapterItemClickListener;
import app.core.CallSession;
import app.core.AccountManager;
import app.core.VCardRepository;
import app.core.VideoSession;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.DrawableRequestBuilder;

public final class WebRtcGroupVideoAdapter2 extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private Context context;

    /**
     * Distinct sessions in display order; the list index equals the adapter position.
     */
    private ArrayList participants = new ArrayList<>();
    private CallSession pinned = null;
    /**
     * Stays false unless set from outside, and while it is false toggle does nothing.
     */
    boolean pinningEnabled = false;

    @Injected
    public AccountManager signInManager;
    @Injected
    public ConversationSyncManager conversationSyncManager;
    @Injected
    public VCardRepository vCardRepository;

    /**
     * Created lazily on the first bind and reused; it is left null if creation throws, so a later
     * bind retries.
     */
    private ContactApi contactApi;

    public WebRtcGroupVideoAdapter2(Context context) {
        this.inflater = LayoutInflater.from(context);

        setHasStableIds(true);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.context = recyclerView.getContext();
        // Injection runs on every attach and requires the application context to be a
        // BaseApplication.
        BaseApplication app = (BaseApplication) this.context.getApplicationContext();
        app.getConfiguration()
                .inject(this);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.context = null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

            View view = this.inflater.inflate(R.layout.item_group_video_face, parent, false);
            viewHolder = new WebRtcGroupVideoViewHolder(view);

        return viewHolder;
    }

    @Override
    public final int getItemCount() {
        return this.participants.size();
    }

    @Override
    public final long getItemId(int position) {
        // Stable ids from CallSession.hashCode keep equal sessions on the same row.
        return ((CallSession) this.participants.get(position)).hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Every holder here is a WebRtcGroupVideoViewHolder, because onCreateViewHolder makes only
        // that type.
        WebRtcGroupVideoAdapter2.WebRtcGroupVideoViewHolder viewHolder = (WebRtcGroupVideoAdapter2.WebRtcGroupVideoViewHolder) holder;
        CallSession participant = (CallSession) this.participants.get(position);

        final String participantName = participant.remoteName;

        viewHolder.itemView.setOnClickListener(new GroupVideoAdapterItemClickListener(this, participant));
        viewHolder.speakingIcon.setVisibility((participant.audioEnabled) ? View.VISIBLE : View.GONE);
        // The mic icon is selected while the session is not closed, and the video icon while it is
        // active.
        viewHolder.micIcon.setSelected(!participant.isClosed);
        viewHolder.videoIcon.setSelected(participant.active);
        if (participant instanceof VideoSession) {
            viewHolder.mNameTv.setText(String.format("%1$s (You)", participant.remoteId));
        } else {
            viewHolder.mNameTv.setText(participant.remoteId);
        }

        // streamId fills the second text line, which is hidden when streamId is empty.
        if (TextUtils.isEmpty(participant.streamId)) {
            viewHolder.mDesignationTv.setVisibility(View.GONE);
        } else {
            viewHolder.mDesignationTv.setVisibility(View.VISIBLE);
            viewHolder.mDesignationTv.setText(participant.streamId);
        }

        if (this.pinned != null && this.pinned.equals(participant)) {
            viewHolder.mSelectedIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mSelectedIv.setVisibility(View.GONE);
        }

        // Build contact api
        if (contactApi == null) {
            try {
                contactApi = signInManager.createSsoApi(ContactApi.class);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // context comes from onAttachedToRecyclerView and is null after detach.
        RequestManager requestManager = Glide.with(context);
        // Prepare the data loader
        DataLoaderFactory loader = new DataLoaderFactory(context, vCardRepository, contactApi);
        // Construct avatar request from the loader
        DrawableRequestBuilder request = requestManager.using(loader).load(participantName);

        String rcName;
        // Builds the Glide signature key. An empty name gets a random UUID, so that tile's avatar
        // is never reused from cache. Otherwise the sync id is prefixed: sync id "s1" and name
        // "ann" give "s1ann". With an empty sync id, the prefix is the string "null".
        if (TextUtils.isEmpty(participantName)) {
            rcName = UUID.randomUUID()
                    .toString();
        } else {
            String rcId = !TextUtils.isEmpty(conversationSyncManager.syncId) ? conversationSyncManager.syncId : null;
            rcName = rcId + participantName;
        }

        request.signature(new AvatarKey(rcName))
                .placeholder(2130837717)
                .centerCrop()
                .into(viewHolder.avatar);
    }

    /**
     * Copies the given entries into the adapter's own list and keeps the current pin.
     */
    public final synchronized void setParticipants(ArrayList participants) {
        this.participants.clear();
        this.participants.addAll(participants);
        notifyDataSetChanged();
    }

    public final synchronized void addParticipant(CallSession participant) {
        // Entries already present by equals are skipped with no notification.
        if (!this.participants.contains(participant)) {
            this.participants.add(participant);
        } else {
            return;
        }
        notifyDataSetChanged();
    }

    public final synchronized void removeParticipant(CallSession participant) {
        this.participants.remove(participant);
        // A removed pinned session is unpinned without any further notice.
        if (this.pinned != null && this.pinned.equals(participant)) this.pinned = null;
        notifyDataSetChanged();
    }

    /**
     * Replaces the equal entry in place and refreshes only its row; unknown sessions are ignored.
     */
    public final synchronized void updateParticipant(CallSession participant) {
        int position = this.participants.indexOf(participant);

        if (position != -1) {
            this.participants.set(position, participant);
            notifyItemChanged(position);
        }
    }

    /**
     * Toggling the pinned session unpins it, and any other listed session takes the pin,
     * refreshing both rows. A session not in the list leaves the existing pin in place, although
     * that pin's row is still refreshed.
     */
    private synchronized void toggle(CallSession session) {
        if (!this.pinningEnabled) return;
        int oldPosition = -1;

        if (this.pinned != null) {
            oldPosition = this.participants.indexOf(this.pinned);
            if (this.pinned.equals(session)) {
                this.pinned = null;

                if (oldPosition >= 0) {
                    this.notifyItemChanged(oldPosition);
                }
                return;
            }
        }

        int newPosition = this.participants.indexOf(session);
        if (oldPosition >= 0) {
            this.notifyItemChanged(oldPosition);
        }
        if (newPosition >= 0) {
            this.pinned = session;
            this.notifyItemChanged(newPosition);
        }
    }


    public final synchronized CallSession getPinned() {
        return this.pinned;
    }

    /**
     * Static entry for toggling the pin from outside the adapter.
     */
    public static void togglePin(WebRtcGroupVideoAdapter2 adapter, CallSession session) {
        adapter.toggle(session);
    }

    static final class WebRtcGroupVideoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.speaking_indicator)
        ImageView speakingIcon;

        @BindView(R.id.indicator_mic)
        ImageView micIcon;

        @BindView(R.id.indicator_video)
        ImageView videoIcon;

        @BindView(R.id.name)
        TextView mNameTv;

        @BindView(R.id.txtDesignation)
        TextView mDesignationTv;

        @BindView(R.id.ivSelected)
        ImageView mSelectedIv;

        WebRtcGroupVideoViewHolder(View itemView) {
            super(itemView);
            // Fills the fields listed above from itemView by their resource ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
